/*
 * Data holder for a file's name, identifier and MIME type, all public strings.
 */
package es.draretro.draretro3facade.dto;

import es.draretro.draretro3facade.core.DescriptionAnnotation;

@DescriptionAnnotation("draretro3.coremodel.FileInfo")
public class FileInfo {
    
    public String Filename;

    public String FileInfoId;

    public String MIMEType;

}
