package com.belbeza.bean;

/**
 * Marker class: a request made with JunBean gets the raw answer text back (JunRequest.ParseData).
 */
public class JunBean {
}
