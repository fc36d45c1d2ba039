/*
 * Holds a company record and moves it between three forms: a map of hyphenated string parameters,
 * a nested map for a save-content request, and JSON through the Jackson annotations. The map
 * constructor fills the fields from whichever known keys are present. generateCanaisApiPost reads
 * the same fields back through the getters into a fresh map tree. The id is the one field that
 * only setId fills, so it has to be set between construction and building the request if it should
 * be other than 0.
 */
package pt.sapo.classified.api.emprego;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * When Jackson writes this class, null String fields are left out, while the int fields can never
 * be null and so are always written, 0 included; unknown JSON properties are skipped on reading
 * instead of causing an error.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonIgnoreProperties(ignoreUnknown = true)
public class Company implements Serializable
{

	private static final long serialVersionUID = -7766403722846171698L;

	/**
	 * Not read from the params map, so it stays 0 unless setId is called, and
	 * generateCanaisApiPost sends whatever value it holds.
	 */
	private int id;
	private String title;
	private String description;
	private String officialTitle;
	private int countryId;
	private int districtId;
	private int municipalityId;
	private int taxNumber;
	private String address;
	private String zipcode;
	private String phone;
	private String email;
	private String website;

	public Company()
	{
		// Nothing to initialize
	}

	/**
	 * Only keys that are present with a non-null value change a field; missing keys leave Strings
	 * null and ints 0. A null map fails with a NullPointerException at isEmpty.
	 */
	public Company(Map<String, String> params)
	{
		if (!params.isEmpty())
		{
			if (params.get("title") != null)
			{
				setTitle(params.get("title"));
			}
			if (params.get("description") != null)
			{
				setDescription(params.get("description"));
			}
			if (params.get("official-title") != null)
			{
				setOfficialTitle(params.get("official-title"));
			}
			// Integer.valueOf throws NumberFormatException on text such as "12a" or on a number
			// beyond int range, so one bad numeric parameter aborts the whole constructor.
			if (params.get("tax-number") != null)
			{
				setTaxNumber(Integer.valueOf(params.get("tax-number")));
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
			if (params.get("address") != null)
			{
				setAddress(params.get("address"));
			}
			if (params.get("zipcode") != null)
			{
				setZipcode(params.get("zipcode"));
			}
			if (params.get("phone") != null)
			{
				setPhone(params.get("phone"));
			}
			if (params.get("email") != null)
			{
				setEmail(params.get("email"));
			}
			if (params.get("website") != null)
			{
				setWebsite(params.get("website"));
			}
		}
	}

	/**
	 * Each call builds new maps, so callers may change the result without touching this object.
	 * The output keys use underscores ("official_title", "tax_number") where the params keys use
	 * hyphens. HashMap accepts null values, so unset String fields appear as keys with null values
	 * rather than being left out.
	 */
	public Map<String, Object> generateCanaisApiPost()
	{
		Map<String, Object> map = new HashMap<>();
		Map<String, Object> content = new HashMap<>();
		Map<String, Object> metadata = new HashMap<>();

		metadata.put("official_title", getOfficialTitle());
		metadata.put("country", getCountryId());
		metadata.put("district", getDistrictId());
		metadata.put("municipality", getMunicipalityId());
		metadata.put("tax_number", getTaxNumber());
		metadata.put("address", getAddress());
		metadata.put("zipcode", getZipcode());
		metadata.put("phone", getPhone());
		metadata.put("email", getEmail());
		metadata.put("website", getWebsite());

		// Title, description and id go directly on content, next to the fixed type "company" and
		// status "publish". The other fields sit one level down under metadata.
		content.put("metadata", metadata);
		content.put("type", "company");
		content.put("status", "publish");
		content.put("content", getDescription());
		content.put("id", getId());
		content.put("title", getTitle());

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

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getOfficialTitle()
	{
		return officialTitle;
	}

	public void setOfficialTitle(String officialTitle)
	{
		this.officialTitle = officialTitle;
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

	public int getTaxNumber()
	{
		return taxNumber;
	}

	public void setTaxNumber(int taxNumber)
	{
		this.taxNumber = taxNumber;
	}

	public String getAddress()
	{
		return address;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public String getZipcode()
	{
		return zipcode;
	}

	public void setZipcode(String zipcode)
	{
		this.zipcode = zipcode;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getWebsite()
	{
		return website;
	}

	public void setWebsite(String website)
	{
		this.website = website;
	}

	/**
	 * Lists every field, including the null ones, in declaration order.
	 */
	@Override
	public String toString()
	{
		return "Company [id=" + id + ", title=" + title + ", description=" + description + ", officialTitle=" + officialTitle + ", countryId=" + countryId + ", districtId=" + districtId + ", municipalityId=" + municipalityId + ", taxNumber=" + taxNumber
				+ ", address=" + address + ", zipcode=" + zipcode + ", phone=" + phone + ", email=" + email + ", website=" + website + "]";
	}

}
