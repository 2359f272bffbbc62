package com.jalmerix.sport.pupitrebt7000.share.dto;

import com.jalmerix.sport.pupitrebt7000.share.enumeration.EnumSport;

import java.util.Objects;

/**
* Dto use for the pictures
* @see ImageDTO
*/
public class ImageDTO extends RangeDTO{

    /** Default value computed before hashCode was added, fixed so the serialised form does not change */
    private static final long serialVersionUID = 7200521240464672502L;

    /** Path of image */
    private String path;

    /** Path of the little image */
    private String pathLittleImage;

    /** Name of the image */
    private String name;

    /** True if image is selected else false */
    private boolean selected;

    /** Order of image */
    private int order;

    /** Sport of image */
    private EnumSport enumSport;


    /**
     * Constructor for ImageDTO
     * @param aName of image
     * @param aPath of image
     * @param aPathLittleImage of image
     */
    public ImageDTO(String aName, String aPath, String aPathLittleImage){
        // This constructor leaves enumSport null, selected false and order 0. Because equals
        // compares enumSport, such an image only equals another image whose sport is also null.
        name = aName;
        path = aPath;
        pathLittleImage = aPathLittleImage;
    }


    /**
     * Constructor for ImageDTO
     * @param name of image
     * @param path of image
     * @param pathLittleImage of image
     * @param enumSport sport by default
     */
    public ImageDTO(String name, String path, String pathLittleImage, EnumSport enumSport) {
        this.name = name;
        this.path = path;
        this.pathLittleImage = pathLittleImage;
        this.enumSport = enumSport;
    }


    /**
     *
     * @return Name of image
     */
    public String getName() {
        return name;
    }


    /**
     *
     * @return Path of image
     */
    public String getPath() {
        return path;
    }


    /**
     *
     * @return Path of the little image
     */
    public String getPathLittleImage() {
        return pathLittleImage;
    }

    /**
     *
     * @return True if image selected else false
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     *
     * @param selected set true if selected else false
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     *
     * @return the order of image
     */
    public int getOrder() {
        return order;
    }

    /**
     * Set the order of image
     * @param order of image
     */
    public void setOrder(int order) {
        this.order = order;
    }

    public EnumSport getEnumSport() {
        return enumSport;
    }

    public void setEnumSport(EnumSport enumSport) {
        this.enumSport = enumSport;
    }

    /**
     *
     * @return the value of ImageDTO in String
     */
    @Override
    public String toString() {
        return "ImageDTO{" +
                "path=" + path +
                ", pathLittleImage=" + pathLittleImage +
                ", name=" + name +
                ", selected=" + selected +
                ", order=" + order +
                '}';
    }

    /**
     * Equality uses path, pathLittleImage, name and enumSport only. Two images that differ only in
     * selected or order are equal, so selecting or reordering an image does not change how it
     * matches.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // The getClass comparison means an instance of a subclass never equals a plain ImageDTO,
        // even when all the compared fields match.
        if (obj == null || getClass() != obj.getClass()) return false;
        final ImageDTO imageDTO = (ImageDTO) obj;
        if (!Objects.equals(path, imageDTO.path)) return false;
        if (!Objects.equals(pathLittleImage, imageDTO.pathLittleImage)) return false;
        if (!Objects.equals(name, imageDTO.name)) return false;
        return Objects.equals(enumSport, imageDTO.enumSport);
    }

    /**
     * Hash code consistent with equals: uses path, pathLittleImage, name and enumSport only.
     */
    @Override
    public int hashCode() {
        return Objects.hash(path, pathLittleImage, name, enumSport);
    }
}
