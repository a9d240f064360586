/*
 * Sorts a list of McServerVersion attributes into two groups and returns both, joined with "/", as
 * the only key and value of a map. A name is in the value group if it does not match one letter
 * followed by one digit. A name is in the key group if it does match and the attribute's parent id
 * equals some attribute's id in the same list.
 */
package com.mivelin.mcpemaster4map.mapdownload.utils;

import android.text.TextUtils;

import com.mivelin.mcpemaster4map.home.bean.McServerVersion;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserUtil {
    /**
     *  属性命名规则
     */
    private static final String ATTRIBUTE_NAME_REGEX = "^[a-zA-Z][0-9]$";

    /**
     * 把属性类型 和属性所属分类进行分类，并用ConcurrentHashMap封装
     * @param attributes
     * @return
     */
    public static Map<String, String> buildAttributeMap(List<McServerVersion> attributes) {
        // A null list returns null. An empty list returns a map with one entry whose key and value
        // are both "".
        if(attributes == null) {
            return null;
        }
        Map<String,String > maps = new ConcurrentHashMap<>();
        //合法的属性命名规则，以一个英文字母打头，后面加一个数字"
        Pattern pattern = Pattern.compile(ATTRIBUTE_NAME_REGEX,Pattern.CASE_INSENSITIVE);
        //选项局
        StringBuffer selectaLocation = new StringBuffer();
        //需要填写的选项
        StringBuffer writeBlank = new StringBuffer();
        // Holds the id of every attribute, including ones with an empty name, for the parent
        // lookup in the second pass.
        List<Integer> parentIds = new ArrayList<>();
        for (McServerVersion attribute : attributes) {
            if(!TextUtils.isEmpty(attribute .getAttributeName())){
                Matcher matcher = pattern.matcher(attribute.getAttributeName());
                //合法的属性命名规则，以一个英文字母打头，后面加一个数字"
                if(!matcher.matches()){
                    selectaLocation.append(attribute.getAttributeName()).append("/");
                }
            }
            parentIds.add(attribute.getAttributeId());
        }
        for (McServerVersion attribute : attributes) {
            for (int parent_id : parentIds) {
                // The name is added once for each equal id in parentIds, so duplicate ids repeat
                // it in the key.
                if(attribute.getParentId() == parent_id){
                    if(!TextUtils.isEmpty(attribute .getAttributeName())){
                        Matcher matcher = pattern.matcher(attribute.getAttributeName());
                        //满足，需要填写，。。"
                        if(matcher.matches()){
                            //需要填写的
                            writeBlank.append(attribute.getAttributeName()).append("/");
                        }
                    }
                }
            }
        }
        String key = writeBlank.toString();
        String value = selectaLocation.toString();
        // Drops the trailing slash, so "A1/B2/" becomes "A1/B2". For example, {id 1, "Color",
        // parent 0} and {id 2, "A1", parent 1} give the map {"A1": "Color"}.
        if(key.length() > 0){
            key = key.substring(0,key.length() - 1);
        }
        if (value.length() > 0){
            value = value.substring(0,value.length() - 1);
        }
        maps.put(key,value);
        return maps;
    }

}
