package com.solbelor.vocabularygym.bean;

import com.solbelor.vocabularygym.util.ZUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ExImgBean {
    /**
     * A url that contains this directory name anywhere is counted as already compressed.
     */
    public static final String DEFAULT_DISK_CACHE_DIR = "takephoto_cache";
    public boolean isLocal;
    public String url;

    public ExImgBean() {
    }

    public ExImgBean(boolean isLocal, String url) {
        this.isLocal = isLocal;
        this.url = url;
    }

    /**
     * 完整地址,本地图片加 file:// 前缀
     */
    public String getUrl_pre() {
        if (isLocal) {
            return "file://" + url;
        } else {
            return url;
        }
    }

    /**
     * 是否已压缩(位于压缩缓存目录)
     */
    public boolean hasCompress() {
        return url != null && url.indexOf(DEFAULT_DISK_CACHE_DIR) >= 0;
    }

    public static List<ExImgBean> fromStrs(List<String> list) {
        List<ExImgBean> result = new ArrayList<>();
        if (ZUtil.isEmpty(list)) {
            return result;
        }
        for (String item : list) {
            // A string is local when a file exists at that path at call time. Otherwise it is kept
            // only if it starts with "http", and any other string is dropped without notice.
            if (new File(item).exists()) {
                //本地
                result.add(new ExImgBean(true, item));
            } else if (item.startsWith("http")) {
                //网络
                result.add(new ExImgBean(false, item));
            }
        }
        return result;
    }

    public static List<ExImgBean> getLocals(List<ExImgBean> ls) {
        List<ExImgBean> list = new ArrayList<>();
        if (ZUtil.isEmpty(ls)) {
            return list;
        }
        for (ExImgBean bean : ls) {
            if (bean.isLocal) {
                list.add(bean);
            }
        }
        return list;
    }

    public static List<String> getUrls(List<ExImgBean> ls) {
        List<String> list = new ArrayList<>();
        if (ZUtil.isEmpty(ls)) {
            return list;
        }
        for (ExImgBean bean : ls) {
            list.add(bean.url);
        }
        return list;
    }

    public static String getUrls_Str(List<ExImgBean> ls) {
        // Joins the raw urls, with no prefix, through ZUtil.listToDouFen.
        return ZUtil.listToDouFen(getUrls(ls));
    }

    public static List<String> getUrls_pre(List<ExImgBean> ls) {
        List<String> list = new ArrayList<>();
        if (ZUtil.isEmpty(ls)) {
            return list;
        }
        for (ExImgBean bean : ls) {
            list.add(bean.getUrl_pre());
        }
        return list;
    }
}
