package com.belbeza.bean;

import java.io.Serializable;

/**
 * Base of the list beans parsed from a whole {"ok", "message", "res"} answer (JunRequest.ParseData).
 */
public class BaseListBean implements Serializable {
}
