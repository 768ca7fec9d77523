/*
 * Holds one RSS item parsed by the Simple XML framework and passes it between Android components
 * as a Parcelable. The XML supplies title, date, description, link and image, while headcate and
 * cate are set only through setters. Getters clean the raw feed text, and the image URL is taken
 * from the description's first img tag when there is one.
 */
package cyvolia.studio.doisongphapluat.Model;

import android.os.Parcel;
import android.os.Parcelable;

import org.jsoup.Jsoup;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "item", strict = false)
public class RssFeedItem implements Parcelable {


    /**
     * Rebuilds items from a Parcel through the protected constructor; newArray only allocates an
     * empty array of the given size.
     */
    public static final Creator<RssFeedItem> CREATOR = new Creator<RssFeedItem>() {
        @Override
        public RssFeedItem createFromParcel(Parcel in) {
            return new RssFeedItem(in);
        }

        @Override
        public RssFeedItem[] newArray(int size) {
            return new RssFeedItem[size];
        }
    };
    @Element(name = "title", required = false)
    private String title;
    @Element(name = "pubDate", required = false)
    private String publicationDate;
    @Element(name = "description", required = false)
    private String description;
    @Element(name = "link", required = false)
    private String link;
    @Element(name = "image", required = false)
    private String image;
    /**
     * Fallback picture URL, kept apart from image and also written to and read from the Parcel.
     */
    private String imageWebRSS = "http://marketingreview.vn/wp-content/uploads/2018/07/nguoilaodongbao.png";
    /**
     * Category fields with no XML annotation: after parsing they stay null and 0 until a setter
     * runs.
     */
    private String headcate;
    private int cate;

    public RssFeedItem() {

    }


    /**
     * Reads fields in exactly the order writeToParcel writes them, seven strings then the int;
     * changing either side alone shifts every later value.
     */
    protected RssFeedItem(Parcel in) {
        title = in.readString();
        publicationDate = in.readString();
        description = in.readString();
        link = in.readString();
        image = in.readString();
        imageWebRSS = in.readString();
        headcate = in.readString();
        cate=in.readInt();
    }

    /**
     * Leaves link, image, headcate and cate at their defaults, so getLink returns an empty string
     * and getImage returns null unless the description holds an img tag.
     */
    public RssFeedItem(String title, String description, String publicationDate) {
        this.title = title;
        this.description = description;
        this.publicationDate = publicationDate;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(publicationDate);
        dest.writeString(description);
        dest.writeString(link);
        dest.writeString(image);
        dest.writeString(imageWebRSS);
        dest.writeString(headcate);
        dest.writeInt(cate);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public String getImageWebRSS() {
        return imageWebRSS;
    }

    public void setImageWebRSS(String s) {
        this.imageWebRSS = s;
    }


    public String getTitle() {
        return title;
    }

    /**
     * Strips HTML and returns the visible text; an item without a description gives "".
     */
    public String getDescription() {
        return Jsoup.parse(description == null ? "" : description).body().text();
    }

    /**
     * Removes spaces and newlines that may wrap the feed URL; gives an empty url if link was absent
     * from the item.
     */
    public String getLink() {
        String s = link == null ? "" : link.replaceAll(" ", "").replaceAll("\n", "");
        return s;
    }

    /**
     * Parses the description with no base URI, so absUrl yields an empty string for a relative
     * src. A found URL overwrites the stored image field, with either small zoom path swapped for
     * zoom/270_182; with no img the XML image value, possibly null, is returned.
     */
    public String getImage() {
        org.jsoup.nodes.Document document = Jsoup.parse(description == null ? "" : description);
        org.jsoup.nodes.Element element = document.select("img").first();
        if (element != null) {
            image = element.absUrl("src").replace("zoom/130_97", "zoom/270_182").replace("zoom/130_200", "zoom/270_182");
        }
        return image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPublicationDate(String publicationDate) {
        this.publicationDate = publicationDate;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHeadcate() {
        return headcate;
    }

    public void setHeadcate(String headcate) {
        this.headcate = headcate;
    }


    public String getPublicationDate() {
        return publicationDate;
    }

    public int getCate() {
        return cate;
    }

    public void setCate(int cate) {
        this.cate = cate;
    }
}
