/*
 * One region with its code, id, name and list of City entries.
 */
package com.solbelor.vocabularygym.fragments.me;

import java.util.List;

public class Area {
    public String code;
    public List<City> city; //城市集合
    public int id;
    public String region_name;

}
