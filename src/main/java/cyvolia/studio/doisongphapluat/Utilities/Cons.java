/*
 * Holds app-wide constants: the base site address, a relative RSS file name for each news section,
 * a video page address, and one mutable shared value. HeightScreen is a plain static field
 * starting at 0, so any code may overwrite it and readers see the last write.
 */
package cyvolia.studio.doisongphapluat.Utilities;

public class Cons {
    public final static String URL_WEB = "https://nld.com.vn";
    public static final String THOI_SU_TRONG_NUOC = "thoi-su.rss";
    public static final String PHAP_LUAT = "phap-luat.rss";
    public static final String KINH_TE = "kinh-te.rss";
    public static final String VAN_NGHE = "van-nghe.rss";
    public static final String DIA_PHUONG = "dia-phuong.rss";
    public static final String SUC_KHOE = "suc-khoe.rss";
    public static final String THE_THAO = "the-thao.rss";
    public static final String GIAO_DUC = "giao-duc-khoa-hoc.rss";
    public static final String THOI_SU_QUOC_TE = "thoi-su-quoc-te.rss";
    public static final String CONG_DOAN = "cong-doan.rss";
    public static final String NOI_THANG = "noi-thang.rss";
    public static final String TRICH_DAN_NONG = "trich-dan-nong.rss";
    public static final String BAN_DOC = "ban-doc.rss";
    public static final String TIN_MOI = "tin-moi-nhat.rss";


    public static int HeightScreen=0;
    /**
     * Interface fields are implicitly public, static and final, so this acts as a constant holder.
     */
    public interface URL_VIDEO {
        String urlHome_Video = "https://www.youtube.com/user/vtctv/videos";
    }


}
