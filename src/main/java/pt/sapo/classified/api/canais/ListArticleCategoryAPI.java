/*
 * Gives a list of ArticleCategoryAPI its own class, so the element type is fixed in the superclass
 * and Jackson can read a JSON array straight into it without a type reference. The constructors
 * mirror ArrayList's.
 */
package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.Collection;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListArticleCategoryAPI extends ArrayList<ArticleCategoryAPI> {

    private static final long serialVersionUID = 8567933953818893286L;

    public ListArticleCategoryAPI() {
        
    }
    public ListArticleCategoryAPI(Collection<? extends ArticleCategoryAPI> c){
        super(c);
    }

    public ListArticleCategoryAPI(int initialCapacity) {
        super(initialCapacity);
    }

}
