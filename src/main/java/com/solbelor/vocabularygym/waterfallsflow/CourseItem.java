/*
 * Plain holder for a course's name, image URL, description and view, praise and collect counts,
 * all as strings.
 */
package com.solbelor.vocabularygym.waterfallsflow;

public class CourseItem {
    public String name;
    public String imageURL;
    public String description;
    public String viewCount;
    public String praiseCount;
    public String collectCount;
}
