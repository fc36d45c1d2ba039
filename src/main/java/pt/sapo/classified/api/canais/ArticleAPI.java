/*
 * Adds the article text to the content mapping: Jackson reads the JSON content key into content,
 * and id, title, slug, metadata and taxonomies come through the ClassifiedAPI setters.
 */
package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

/**
 * Article class to map an article returned by canais api: a content with its text.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArticleAPI extends ClassifiedAPI {

    private static final long serialVersionUID = -3022478614552063794L;

    /**
     * Null without a content key; NON_NULL then omits it on writing.
     */
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "ArticleAPI [id=" + getId() + ", title=" + getTitle() + ", slug=" + getSlug() + ", content=" + content + ", metadata=" + getMetadata() + ", taxonomies=" + getTaxonomies() + "]";
    }

}
