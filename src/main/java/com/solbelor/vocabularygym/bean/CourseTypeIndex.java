/*
 * Serializable pair of type id and type name strings, with no logic.
 */
package com.solbelor.vocabularygym.bean;

import java.io.Serializable;

public class CourseTypeIndex implements Serializable {
    public String type_id;
    public String type_name;
}
