package es.draretro.draretro3ventas.core;

//esto permite definir en que ID se almacena una configuración, ya que se necesita cruzar identificadores
public class ConfigDefinition {
  /**
   * Maps a configuration name to the identifier it is stored under.
   */
  public String Nombre;
  public String ConfigurationId;
}
