/*
 * Gives a list of SimpleTaxonomie its own class, so the element type is fixed in the superclass
 * and Jackson can read a JSON array straight into it without a type reference. The constructors
 * mirror ArrayList's.
 */
package pt.sapo.classified.api.canais;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.util.ArrayList;
import java.util.Collection;

/**
 * List of Taxonomies
 * 
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ListTaxonomieAPI extends ArrayList<SimpleTaxonomie> {

    private static final long serialVersionUID = 8567933953818893286L;

    public ListTaxonomieAPI() {
        
    }
    public ListTaxonomieAPI(Collection<? extends SimpleTaxonomie> c){
        super(c);
    }

    public ListTaxonomieAPI(int initialCapacity) {
        super(initialCapacity);
    }

}
