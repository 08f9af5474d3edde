/*
 * Public-field node describing one drawn element: background image or colour, position, size,
 * corner radii, text styling and QR code content, nested through children.
 */
package com.syvavan.clip.module.bean;

import java.util.List;

public class ImageGeneratorInfo {

    public String bgImgUrl;
    public float[] pos;
    public float[] size;
    public String bgColor;
    public float[] radius;

    public String text;
    public float textSize;
    public String textColor;
    public int textType;
    public int textStyle;
    public int textWeight;

    public String qrCodeContent;//二维码的内容

    /**
     * Children are of the same type, so a description can nest to any depth; the field stays null
     * unless assigned.
     */
    public List<ImageGeneratorInfo> children;

}
