/*
 * Holds a subset of word fields in public fields with no logic; unlike the other response types
 * here, it does not implement Serializable.
 */
package com.solbelor.vocabularygym.api.responses;

public class WordsDictResponseData {

    public String words_name;
    public String words_n;
    public String words_vt;
    public String words_adj;
    public String words_voice1;
    public String words_voice2;
    //jz意思值
    public String jz_cn1;
    // 读音
    public String words_read1;
    public String jz_cn2;
    public String jz_cn3;

    public String jz_en1;
    public String jz_en2;
    public String jz_en3;

    public String words_read2;
    public String definition;
}
