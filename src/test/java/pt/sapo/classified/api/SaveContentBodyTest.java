/*
 * Checks, with no server, the save-content maps that the Company and User form classes and UserAPI
 * build. Form keys turn into underscored metadata or taxonomy keys, numeric strings into Integers,
 * and an empty form prints like a default-constructed one.
 */
package pt.sapo.classified.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

import pt.sapo.classified.api.canais.UserAPI;
import pt.sapo.classified.api.emprego.Company;
import pt.sapo.classified.api.emprego.User;

/**
 * The save-content bodies that the form classes and UserAPI build.
 */
class SaveContentBodyTest {

    @SuppressWarnings("unchecked")
    private static Map<String, Object> content(Map<String, Object> body) {
        // Every body checked passes this assertion first, so a wrong action fails before any field
        // is read.
        assertEquals("save-content", body.get("action"));
        return (Map<String, Object>) body.get("content");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> part(Map<String, Object> content, String name) {
        return (Map<String, Object>) content.get(name);
    }

    @Test
    void aCompanyFormBecomesASaveContentBody() {
        final Map<String, Object> content = content(new Company(Map.of("title", "Acme", "description", "We make things",
                "official-title", "Acme Lda", "tax-number", "501234567", "district-id", "11", "zipcode", "1000-001"))
                .generateCanaisApiPost());

        assertEquals("company", content.get("type"));
        assertEquals("Acme", content.get("title"));
        assertEquals("We make things", content.get("content"));
        // A new company carries id 0, which the CanaisApiStub server treats as a request for the
        // next free id.
        assertEquals(0, content.get("id"));
        final Map<String, Object> metadata = part(content, "metadata");
        assertEquals("Acme Lda", metadata.get("official_title"));
        // The numeric string must become an Integer; a Long or String here would not equal the
        // expected int.
        assertEquals(501234567, metadata.get("tax_number"));
        assertEquals(11, metadata.get("district"));
        assertEquals(0, metadata.get("country"));
        assertEquals("1000-001", metadata.get("zipcode"));
        // Without an email key the body has no non-null email.
        assertNull(metadata.get("email"));
        assertEquals(new Company().toString(), new Company(Map.of()).toString());
    }

    @Test
    void aCandidateFormBecomesASaveContentBody() {
        final Map<String, Object> content = content(new User(Map.of("name", "Ana", "birth-date", "1990-02-03",
                "mobile-phone", "910000000", "birth-country-id", "620", "career-level-id", "senior",
                "immediate-availability", "true", "driving-license", "TRUE", "category-1", "it", "category-x", "sales"))
                .generateCanaisApiPost());

        assertEquals("user", content.get("type"));
        assertEquals("Ana", content.get("title"));
        final Map<String, Object> metadata = part(content, "metadata");
        assertEquals("1990-02-03", metadata.get("date_of_birth"));
        assertEquals("910000000", metadata.get("mobile_phone"));
        assertEquals(620, metadata.get("nationality"));
        // availability from "true" is 1, yet has_driving_license from "TRUE" is 0: the upper-case
        // text is not read as yes.
        assertEquals(1, metadata.get("availability"));
        assertEquals(0, metadata.get("has_driving_license"));
        final Map<String, Object> taxonomies = part(content, "taxonomies");
        assertEquals("senior", taxonomies.get("career_level"));
        // Both category-1 and category-x end up in one classified_category list; sets are compared
        // because its order is not asserted.
        assertEquals(new HashSet<>(List.of("it", "sales")), new HashSet<>((List<?>) taxonomies.get("classified_category")));

        assertEquals(new User().toString(), new User(Map.of()).toString());
        // An empty form still sends classified_category, as an empty list rather than null.
        assertEquals(List.of(), part(content(new User(Map.of()).generateCanaisApiPost()), "taxonomies").get("classified_category"));
    }

    @Test
    void aUserApiBecomesASaveContentBodyWithItsIdOnlyWhenSet() {
        final UserAPI user = new UserAPI();
        user.setName("Ana");
        user.setSsoId("ana-sso");

        Map<String, Object> content = content(user.generateCanaisApiPost());
        assertEquals("Ana", content.get("title"));
        assertEquals(Map.of("ssoid", "ana-sso"), content.get("metadata"));
        // An unset id is left out of the body altogether, unlike Company, which sends 0.
        assertFalse(content.containsKey("id"));

        user.setId(7);
        content = content(user.generateCanaisApiPost());
        assertEquals(7, content.get("id"));
    }

}
