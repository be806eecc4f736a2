/*
 * Builds a list of provinces, each holding cities that in turn hold districts, from SAX events.
 * startElement creates a fresh model when a province, city or district element opens. endElement
 * attaches that model to the current parent when the element closes, so child elements must be
 * nested inside their parent elements. After parsing, getProvinces returns the provinces in
 * document order.
 */
package com.calvovio.util;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import com.calvovio.model.CityModel;
import com.calvovio.model.DistrictModel;
import com.calvovio.model.ProvinceModel;

public class RegionXmlHandler extends DefaultHandler {
    
	private List<ProvinceModel> provinces = new ArrayList<ProvinceModel>();
	
	/**
	 * Models under construction; each one is replaced when its element opens.
	 */
	ProvinceModel province = new ProvinceModel();
	
	CityModel city = new CityModel();
	
	DistrictModel district = new DistrictModel();

    public List<ProvinceModel> getProvinces() {
		return provinces;
	}

	@Override  
    public void startDocument() throws SAXException {  

    }  

    @Override  
    public void startElement(String uri, String localName, String name,  
            Attributes attributes) throws SAXException {  

        // Attributes are read by position, not by name: the first is taken as the name and, for a
        // district, the second as the zipcode.
        if (name.equals("province")) {
        	province = new ProvinceModel();
        	province.setName(attributes.getValue(0));
        	province.setCityList(new ArrayList<CityModel>());
        } else if (name.equals("city")) {
        	city = new CityModel();
        	city.setName(attributes.getValue(0));
        	city.setDistrictList(new ArrayList<DistrictModel>());
        } else if (name.equals("district")) {
        	district = new DistrictModel();
        	district.setName(attributes.getValue(0));
        	district.setZipcode(attributes.getValue(1));
        }  
    }  

    @Override  
    public void characters(char[] ch, int start, int length)  
            throws SAXException {  

    }  

    @Override  
    public void endElement(String uri, String localName, String name)  
            throws SAXException {  
    	if (name.equals("district")) {
    		city.getDistrictList().add(district);
    	} else if (name.equals("city")) {
    		province.getCityList().add(city);
    	} else if (name.equals("province")) {
    		provinces.add(province);
    	}
    }  
}
