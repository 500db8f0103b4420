package com.belbeza.bean;

import java.io.Serializable;

/**
 * Base of the beans parsed from a whole {"ok", "message", "res"} answer (JunRequest.ParseData).
 */
public class BaseBean implements Serializable {
}
