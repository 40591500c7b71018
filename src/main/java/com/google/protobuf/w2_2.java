/*
 * Names value kinds and stores each one's default value in a, which is null for ENUM and MESSAGE.
 */
package com.google.protobuf;

import java.io.Serializable;

public enum w2_2 {
    INT(0),
    LONG(0L),
    FLOAT(Float.valueOf(0.0f)),
    DOUBLE(Double.valueOf(0.0d)),
    BOOLEAN(Boolean.FALSE),
    STRING(""),
    BYTE_STRING(m_2.b),
    ENUM(null),
    MESSAGE(null);

    public Object a;

    w2_2(Serializable serializable) {
        this.a = serializable;
    }
}
