/*
 * Maps a user content item from the API into a bean and builds the request map that saves one
 * back. On read, Jackson fills name from title and turns metadata into ExtraInfo, and setInfo then
 * copies ssoid and is_corporate out of that metadata. generateCanaisApiPost turns name, ssoId and
 * id into a save-content request.
 */
package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * User class to map content regarding user/ugc returned by apis
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserAPI implements Serializable {

    private static final long serialVersionUID = -5789766941750700467L;

    private int id;
    @JsonProperty("title")
    private String name;
    private String ssoId;
    /**
     * setInfo sets this from the metadata key is_corporate; it stays false when that key is
     * absent.
     */
    private boolean isCorporate = false;
    private Thumbnail thumbnail;
    @JsonProperty("metadata")
    private ExtraInfo info;
    @JsonProperty("taxonomies")
    private Taxonomies taxonomies;
    @JsonProperty("publish_date")
    private Date publishDate;
    @JsonProperty("update_date")
    private Date updateDate;

    private List<ClassifiedAPI> listCompanies;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSsoId() {
        return ssoId;
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }


    public boolean isCorporate() {
        return isCorporate;
    }

    public void setCorporate(boolean isCorporate) {
        this.isCorporate = isCorporate;
    }

    public Thumbnail getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(Thumbnail thumbnail) {
        this.thumbnail = thumbnail;
    }

    public ExtraInfo getInfo() {
        return info;
    }

    public void setInfo(ExtraInfo info) {
        this.info = info;
        // Whichever of setInfo and setSsoId runs last wins, so a top-level ssoId in the JSON can
        // override metadata.ssoid, or be overridden by it, depending on property order.
        if (info != null && info.getGetString() != null && !info.getGetString().isEmpty() && info.getGetString().get("ssoid") != null) {
            this.ssoId = info.getGetString().get("ssoid");
        }
        // Only the string "1" makes the user corporate, and any other string sets false. A numeric
        // 1 is stored by ExtraInfo in getInteger rather than getString, so it leaves the flag
        // unchanged.
        if (info != null && info.getGetString() != null && !info.getGetString().isEmpty() && info.getGetString().get("is_corporate") != null) {
            this.isCorporate =  "1".equals(info.getGetString().get("is_corporate"));
        }
    }

    public Taxonomies getTaxonomies() {
        return taxonomies;
    }

    public void setTaxonomies(Taxonomies taxonomies) {
        this.taxonomies = taxonomies;
    }

    public Date getPublishDate() {
        return publishDate;
    }

    /**
     * Expects the "yyyy-MM-dd HH:mm:ss" shape with no T or Z, unlike ExtraInfo; a JSON null clears
     * the date. A failed parse keeps the previous value.
     */
    public void setPublishDate(String publishDate) {
        try {
            this.publishDate = publishDate == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(publishDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        try {
            // Uses the same format and handling as setPublishDate.
            this.updateDate = updateDate == null ? null : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(updateDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public List<ClassifiedAPI> getListCompanies() {
        return listCompanies;
    }

    public void setListCompanies(List<ClassifiedAPI> listCompanies) {
        this.listCompanies = listCompanies;
    }

    public Map<String, Object> generateCanaisApiPost() {
        
        // The result nests content inside the outer map and metadata inside content.
        Map<String, Object> map = new HashMap<String, Object>();
        Map<String, Object> content = new HashMap<String, Object>();
        Map<String, Object> metadata = new HashMap<String, Object>();
        // ssoid and title are put even when null, so those keys are present with a null value.
        metadata.put("ssoid", getSsoId());
        content.put("metadata", metadata);
        content.put("type", "user");
        content.put("status", "publish");
        content.put("title", getName());
        // Zero is the int default for an id never set, so it is left out and the request carries
        // no id; any other value, including a negative one, is sent.
        if (getId() != 0) {
            content.put("id", getId());
        }
        // The outer map carries only the action name and the content.
        map.put("action", "save-content");
        map.put("content", content);
        
        return map;
    }

    @Override
    public String toString() {
        return "UserAPI [id=" + id + ", name=" + name + ", ssoId=" + ssoId + ", isCorporate=" + isCorporate + ", thumbnail=" + thumbnail + ", info=" + info + ", taxonomies=" + taxonomies + ", publishDate=" + publishDate
                + ", updateDate=" + updateDate + ", listCompanies=" + listCompanies + "]";
    }

}
