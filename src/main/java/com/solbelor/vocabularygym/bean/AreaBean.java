/*
 * Loads a two-level region table once from the bundled area.json asset, caches it, and converts
 * between entry ids, list positions and display names. Each top-level entry holds a city list of
 * the same type. Positions are indexes into getShengs() and into one entry's city list, so the id
 * and position pairs from getPosByIDs and getIDsByPos correspond only for the same asset contents.
 */
package com.solbelor.vocabularygym.bean;

import com.fasterxml.jackson.core.type.TypeReference;
import com.solbelor.vocabularygym.util.ZJson;
import com.solbelor.vocabularygym.util.ZUtil;

import java.util.ArrayList;
import java.util.List;

public class AreaBean {
    public int id;
    public String region_name;
    public List<AreaBean> city;

    /**
     * Filled by the first call to getShengs and reused afterward, so the asset is parsed only once
     * per process.
     */
    private static List<AreaBean> list;

    public static List<AreaBean> getShengs() {
        if (list == null) {
            list = ZJson.parse(ZUtil.readAsset("area.json"), new TypeReference<List<AreaBean>>() {
            });
        }
        return list;
    }

    public static List<String> getShengStrs() {
        List<String> list = new ArrayList<>();
        List<AreaBean> ls = getShengs();
        int size = ls.size();
        for (int i = 0; i < size; i++) {
            list.add(ls.get(i).region_name);
        }
        return list;
    }

    public static List<String> getCityStrs(int shengID) {
        List<String> list = new ArrayList<>();
        List<AreaBean> ls = getByID(getShengs(), shengID).city;
        int size = ls.size();
        for (int i = 0; i < size; i++) {
            list.add(ls.get(i).region_name);
        }
        return list;
    }

    public static AreaBean getShengByID(int id) {
        List<AreaBean> list = getShengs();
        return getByID(list, id);
    }

    /**
     * Linear scan that returns the first entry with a matching id, or null when none matches.
     */
    public static AreaBean getByID(List<AreaBean> list, int id) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AreaBean bean = list.get(i);
            if (bean.id == id)
                return bean;
        }
        return null;
    }

    /**
     * Same scan as getByID, but it returns the index, or -1 when the id is absent.
     */
    public static int getPosByID(List<AreaBean> list, int id) {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (list.get(i).id == id)
                return i;
        }
        return -1;
    }

    /**
     * shengPos must be a valid index, since List.get throws otherwise. An out-of-range cityPos is
     * accepted and gives city id 0, e.g. (2, -1) returns {id of entry 2, 0}.
     */
    public static int[] getIDsByPos(int shengPos, int cityPos) {
        List<AreaBean> shengs = getShengs();
        AreaBean sheng = shengs.get(shengPos);
        int cityID = 0;
        if (cityPos >= 0 && cityPos < ZUtil.getSize(sheng.city)) {
            AreaBean city = sheng.city.get(cityPos);
            cityID = city.id;
        }
        return new int[]{sheng.id, cityID};
    }

    public static int[] getPosByIDs(int shengID, int cityID) {
        // A non-positive or unknown shengID gives null. A found entry with an unknown cityID gives
        // {pos, -1}.
        if (shengID <= 0) return null;
        List<AreaBean> shengs = getShengs();
        int posSheng = getPosByID(shengs, shengID);
        if (posSheng < 0) return null;
        AreaBean sheng = shengs.get(posSheng);
        int posCity = getPosByID(sheng.city, cityID);
        return new int[]{posSheng, posCity};
    }

    public static String getAddrByIDs(int shengID, int cityID) {
        AreaBean sheng = getShengByID(shengID);
        // Falls back one step at a time: "" for an unknown entry, the entry name alone for an
        // unknown city, otherwise both names joined by one space.
        if (sheng == null) return "";
        AreaBean city = getByID(sheng.city, cityID);
        if (city == null) return ZUtil.getStrNoNull(sheng.region_name);
        return sheng.region_name + " " + city.region_name;
    }
}
