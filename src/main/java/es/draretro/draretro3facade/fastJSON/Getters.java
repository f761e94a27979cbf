/*
 * Wraps one reflected Field, with its type and a name, so that its value can be read or set on a
 * given instance, and rethrows any reflection failure as an unchecked RuntimeException.
 */
package es.draretro.draretro3facade.fastJSON;

import java.lang.reflect.Field;
import java.lang.reflect.Type;

public class Getters{
        public Field fieldInfo;
        public Type propertyType;
        public String Name;
        public  Object Getter (Object Instance){
        	try {
        		return fieldInfo.get(Instance);
        	}catch(Exception e){
        		throw new RuntimeException(e);
        	}
           
        }
        public void Setter(Object Instance,Object Value){
        	try {
				fieldInfo.set(Instance, Value);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
       }
}
