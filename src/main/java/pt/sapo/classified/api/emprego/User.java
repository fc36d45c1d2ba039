/*
 * Holds a job-seeker user record and converts it the same way as the company record: from a map of
 * hyphenated string parameters, to a nested save-content request map, and to and from JSON through
 * Jackson. The map constructor parses numbers with Integer.valueOf and flags by exact comparison
 * with "true". It also gathers every "category-" key into a list. generateCanaisApiPost turns the
 * flags into 1/0 and sends the category list under taxonomies, with an empty list when there are
 * none. The id only comes from setId.
 */
package pt.sapo.classified.api.emprego;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Null Strings and a null category list are left out of Jackson output; ints and booleans are
 * always written. Unknown properties are ignored on reading.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class User implements Serializable
{

	private static final long serialVersionUID = 1156358780321706065L;

	/**
	 * Not filled by the map constructor; stays 0 unless setId is called before the request map is
	 * built.
	 */
	private int id;
	private String name;
	private String gender;
	private String birthDate;
	private String email;
	private String phone;
	private String mobilePhone;
	private int birthCountryId;
	private int countryId;
	private int districtId;
	private int municipalityId;
	private String careerLevelSlug;
	private String workExperienceSlug;
	private String qualificationSlug;
	/**
	 * Stays null when the params map has no "category-" keys, since the constructor only sets a
	 * non-empty list.
	 */
	private List<String> categoriesSlug;
	private boolean availability;
	private boolean hasDrivingLicense;
	private boolean nationalMobility;
	private boolean internationalMobility;
	
	public User()
	{
		// Nothing to initialize
	}

	/**
	 * Absent or null-valued keys leave the field at its default (null, 0 or false). A null map
	 * throws NullPointerException at isEmpty. Non-numeric text for any country, district or
	 * municipality key throws NumberFormatException.
	 */
	public User(Map<String, String> params)
	{
		if (!params.isEmpty())
		{
			if (params.get("name") != null)
			{
				setName(params.get("name"));
			}
			if (params.get("gender") != null)
			{
				setGender(params.get("gender"));
			}
			if (params.get("birth-date") != null)
			{
				setBirthDate(params.get("birth-date"));
			}
			if (params.get("email") != null)
			{
				setEmail(params.get("email"));
			}
			if (params.get("phone") != null)
			{
				setPhone(params.get("phone"));
			}
			if (params.get("mobile-phone") != null)
			{
				setMobilePhone(params.get("mobile-phone"));
			}
			if (params.get("birth-country-id") != null)
			{
				setBirthCountryId(Integer.valueOf(params.get("birth-country-id")));
			}
			if (params.get("country-id") != null)
			{
				setCountryId(Integer.valueOf(params.get("country-id")));
			}
			if (params.get("district-id") != null)
			{
				setDistrictId(Integer.valueOf(params.get("district-id")));
			}
			if (params.get("municipality-id") != null)
			{
				setMunicipalityId(Integer.valueOf(params.get("municipality-id")));
			}
			// The "-id" keys for career level, work experience and qualification are stored
			// unparsed as strings, unlike the location keys, which go through Integer.valueOf.
			if (params.get("career-level-id") != null)
			{
				setCareerLevelSlug(params.get("career-level-id"));
			}
			if (params.get("work-experience-id") != null)
			{
				setWorkExperienceSlug(params.get("work-experience-id"));
			}
			if (params.get("qualification-id") != null)
			{
				setQualificationSlug(params.get("qualification-id"));
			}
			// The comparison is exact and case-sensitive: "true" gives true, while "True", "1" or
			// "yes" give false, the same as when the key is absent.
			if (params.get("immediate-availability") != null)
			{
				setAvailability(params.get("immediate-availability").equals("true"));
			}
			if (params.get("driving-license") != null)
			{
				setHasDrivingLicense(params.get("driving-license").equals("true"));
			}
			if (params.get("national-mobility") != null)
			{
				setNationalMobility(params.get("national-mobility").equals("true"));
			}
			if (params.get("international-mobility") != null)
			{
				setInternationalMobility(params.get("international-mobility").equals("true"));
			}
			
			// Collects the value of every key that begins with "category-". For example,
			// {"category-1":"it","category-2":"sales"} yields a list holding "it" and "sales". The
			// order follows the iteration order of the given map, so a HashMap gives no fixed
			// order.
			List<String> categoriesLst = new ArrayList<>();
			for (Map.Entry<String, String> entry : params.entrySet())
		    {
				if (StringUtils.startsWith(entry.getKey(), "category-"))
				{
					categoriesLst.add(entry.getValue());
				}
		    }
		    // An empty list is not stored, so categoriesSlug keeps its previous value (null for a
		    // new object).
		    if (!categoriesLst.isEmpty())
		    {
		    	setCategoriesSlug(categoriesLst);
		    }
		}
	}
	
	/**
	 * Builds new maps on each call. Personal and location fields go under metadata, the career
	 * level, qualification, work experience and category values go under taxonomies, and both sit
	 * inside content together with type "user", status "publish", id and title. Null String fields
	 * are put in as null values.
	 */
	public Map<String, Object> generateCanaisApiPost()
	{
		Map<String, Object> map = new HashMap<>();
		Map<String, Object> content = new HashMap<>();
		Map<String, Object> metadata = new HashMap<>();
		Map<String, Object> taxonomies = new HashMap<>();

		metadata.put("date_of_birth", getBirthDate());
		metadata.put("email", getEmail());
		metadata.put("phone", getPhone());
		metadata.put("mobile_phone", getMobilePhone());
		// The booleans are sent as integers: true becomes 1 and false becomes 0.
		metadata.put("availability", isAvailability() ? 1 : 0);
		metadata.put("has_driving_license", isHasDrivingLicense() ? 1 : 0);
		metadata.put("national_mobility", isNationalMobility() ? 1 : 0);
		metadata.put("international_mobility", isInternationalMobility() ? 1 : 0);
		metadata.put("gender", getGender());
		// The nationality key takes the birth country id, and further down the content title takes
		// the user's name.
		metadata.put("nationality", getBirthCountryId());
		metadata.put("country", getCountryId());
		metadata.put("district", getDistrictId());
		metadata.put("municipality", getMunicipalityId());

		content.put("metadata", metadata);

		taxonomies.put("career_level", getCareerLevelSlug());
		taxonomies.put("qualification", getQualificationSlug());
		taxonomies.put("work_experience", getWorkExperienceSlug());
		// An empty list is put in first so classified_category always holds a list. It is replaced
		// only when categories exist: a null or empty categoriesSlug sends [], while
		// ["it","sales"] sends that same list object.
		taxonomies.put("classified_category", new ArrayList<>());
		if (getCategoriesSlug() != null && !getCategoriesSlug().isEmpty())
		{
			taxonomies.put("classified_category", getCategoriesSlug());
		}
		
		content.put("taxonomies", taxonomies);
		
		content.put("type", "user");
		content.put("status", "publish");
		content.put("id", getId());
		content.put("title", getName());

		map.put("action", "save-content");
		map.put("content", content);

		return map;
	}
	
	public int getId()
	{
		return id;
	}

	public void setId(int id)
	{
		this.id = id;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getGender()
	{
		return gender;
	}

	public void setGender(String gender)
	{
		this.gender = gender;
	}

	public String getBirthDate()
	{
		return birthDate;
	}

	public void setBirthDate(String date)
	{
		this.birthDate = date;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getMobilePhone()
	{
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone)
	{
		this.mobilePhone = mobilePhone;
	}

	public int getBirthCountryId()
	{
		return birthCountryId;
	}

	public void setBirthCountryId(int birthCountryId)
	{
		this.birthCountryId = birthCountryId;
	}

	public int getCountryId()
	{
		return countryId;
	}

	public void setCountryId(int countryId)
	{
		this.countryId = countryId;
	}

	public int getDistrictId()
	{
		return districtId;
	}

	public void setDistrictId(int districtId)
	{
		this.districtId = districtId;
	}

	public int getMunicipalityId()
	{
		return municipalityId;
	}

	public void setMunicipalityId(int municipalityId)
	{
		this.municipalityId = municipalityId;
	}

	public String getCareerLevelSlug()
	{
		return careerLevelSlug;
	}

	public void setCareerLevelSlug(String careerLevelSlug)
	{
		this.careerLevelSlug = careerLevelSlug;
	}

	public String getWorkExperienceSlug()
	{
		return workExperienceSlug;
	}

	public void setWorkExperienceSlug(String workExperienceSlug)
	{
		this.workExperienceSlug = workExperienceSlug;
	}

	public String getQualificationSlug()
	{
		return qualificationSlug;
	}

	public void setQualificationSlug(String qualificationSlug)
	{
		this.qualificationSlug = qualificationSlug;
	}

	public List<String> getCategoriesSlug()
	{
		return categoriesSlug;
	}

	public void setCategoriesSlug(List<String> categoriesSlug)
	{
		this.categoriesSlug = categoriesSlug;
	}

	public boolean isAvailability()
	{
		return availability;
	}

	public void setAvailability(boolean availability)
	{
		this.availability = availability;
	}

	public boolean isHasDrivingLicense()
	{
		return hasDrivingLicense;
	}

	public void setHasDrivingLicense(boolean hasDrivingLicense)
	{
		this.hasDrivingLicense = hasDrivingLicense;
	}

	public boolean isNationalMobility()
	{
		return nationalMobility;
	}

	public void setNationalMobility(boolean nationalMobility)
	{
		this.nationalMobility = nationalMobility;
	}

	public boolean isInternationalMobility()
	{
		return internationalMobility;
	}

	public void setInternationalMobility(boolean internationalMobility)
	{
		this.internationalMobility = internationalMobility;
	}

	/**
	 * Lists every field, including the category list as formatted by its own toString.
	 */
	@Override
	public String toString()
	{
		return "User [id=" + id + ", name=" + name + ", gender=" + gender + ", birthDate=" + birthDate + ", email=" + email + ", phone=" + phone + ", mobilePhone=" + mobilePhone + ", birthCountryId=" + birthCountryId + ", countryId=" + countryId + ", districtId="
				+ districtId + ", municipalityId=" + municipalityId + ", careerLevelSlug=" + careerLevelSlug + ", workExperienceSlug=" + workExperienceSlug + ", qualificationSlug=" + qualificationSlug + ", categoriesSlug=" + categoriesSlug + ", availability="
				+ availability + ", hasDrivingLicense=" + hasDrivingLicense + ", nationalMobility=" + nationalMobility + ", internationalMobility=" + internationalMobility + "]";
	}

	
}
