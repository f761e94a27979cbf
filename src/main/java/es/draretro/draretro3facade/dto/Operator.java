/*
 * Data holder tying an operator id to a user, given by id and as an embedded User, plus concept
 * text.
 */
package es.draretro.draretro3facade.dto;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

@DescriptionAnnotation("draretro3.gestionmodel.operator.OperatorDto")
public class Operator {

    public Operator() {
    }

    public String Operator_Id;

    public String User_Id;

    public String Concept;

    public es.draretro.draretro3facade.dto.User User;

    public String OperatorObject_Id;

}
