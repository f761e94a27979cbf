package es.draretro.draretro3ventas.core;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ComentarioHandler {
  //definicion de horario
  //piense en una cadena que se pueda anteponer al texto.
  //las lineas se dividen por \n
  //la prioridad es para el horario.
  private final static String HORARIO = "HORARIO:";
  private final static String HORARIO_DELIMITER = "-";
  private String horarioDesde = "";
  private String horarioHasta = "";
  private List<String> lineas = new ArrayList<>();

  /**
   * Lines are split on any run of CR or LF, so blank lines are lost. A null comment throws.
   */
  public ComentarioHandler(String comentario) {
    String[] arr = comentario.split("[\\r\\n]+");
    for (String linea : arr) {
      if (linea.startsWith(HORARIO)) {
        // A schedule with more or fewer than one dash is dropped without being added to the text
        // lines.
        String[] arr2 = linea.replace(HORARIO, "").split(HORARIO_DELIMITER);
        if (arr2.length == 2) {
          horarioDesde = arr2[0];
          horarioHasta = arr2[1];
        }
      } else {
        lineas.add(linea);
      }
    }
  }

  private boolean isHorarioSet(){
    return !TextUtils.isEmpty(horarioDesde) && !TextUtils.isEmpty(horarioHasta);
  }

  /**
   * Horario de la entrega
   * @return retorna el texto desde - hasta o "(sin definir)" si no están definidos.
   */
  public String getHorario() {
    return (isHorarioSet()) ? horarioDesde + " - " + horarioHasta : "(sin definir)";
  }

  /**
   * Retorna el texto que se debe guardar
   * @return retorna el texto que se debe guardar
   */
  public String getCampoComentario(){
    // The schedule line is written first so it is read back as the schedule on the next parse.
    return isHorarioSet() ? HORARIO + horarioDesde + HORARIO_DELIMITER + horarioHasta + "\n" + getComentario() : getComentario();
  }

  public String getComentario() {
    return TextUtils.join("\n", lineas);
  }
  /**
   * Replaces only the text lines; the schedule is kept.
   */
  public void setComentario(String comentario) {
    lineas = new ArrayList<>();
    String[] arr = comentario.split("[\\r\\n]+");
    for (String linea : arr) {
      lineas.add(linea);
    }
  }

  public String getDesde() {
    return horarioDesde;
  }

  public void setDesde(String desde) {
    this.horarioDesde = desde;
  }

  public String getHasta() {
    return horarioHasta;
  }

  public void setHasta(String hasta) {
    this.horarioHasta = hasta;
  }
}
