/*
 * Extends the stored resource model with detail-only data: images, download and like stats, and
 * the list of versions a resource supports. setVersions keeps the full list and derives a filtered
 * list at the same time. getVersions, getAllVersions, getVersion and getChildVersion all read
 * state set by that one call, and they return null until it is made.
 */
package com.mivelin.mcpemaster4map.home.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ResourceDetailEntity extends McResources implements Serializable {

    private List<ResourcesImages> resourcesImages;
    //下载量
    private ResourceStatModel statDl;
    //喜欢量
    private ResourceStatModel statLight;

    public List<McServerVersion> getVersions() {
        return versions;
    }

    /**
     * This is the only place either list changes, and the filtered list is recomputed from scratch
     * on each call; passing null leaves both lists null.
     */
    public void setVersions(List<McServerVersion> versions) {
        this.allVersions = versions;
        this.versions = filterVersion(allVersions);
    }

    private List<McServerVersion> versions;
    private List<McServerVersion> allVersions;

    /**
     * Keeps each entry whose parentId is not the attributeId of any entry in the same list, so
     * children whose parent is present are dropped. Example: ids 1 and 2, where 2 has parent 1,
     * gives just 1; an entry whose parent 5 is absent stays.
     */
    private List<McServerVersion> filterVersion(List<McServerVersion> allVersions) {
        if (allVersions == null) {
            return null;
        }
        // Collects every attributeId, null ones included, so an entry with a null parentId is
        // dropped when any entry has no attributeId.
        List<Integer> parentVersionIds = new ArrayList<>();
        for (McServerVersion version : allVersions) {
            parentVersionIds.add(version.getAttributeId());
        }
        List<McServerVersion> filterVersionsList = new ArrayList<>();
        for (McServerVersion version : allVersions) {
            //如果它的父版本不在版本列表中，那么它可以加入过滤列表中
            if (!parentVersionIds.contains(version.getParentId())) {
                filterVersionsList.add(version);
            }
        }
        return filterVersionsList;
    }

    public List<ResourcesImages> getResourcesImages() {
        return resourcesImages;
    }

    public void setResourcesImages(List<ResourcesImages> resourcesImages) {
        this.resourcesImages = resourcesImages;
    }

    public ResourceStatModel getStatDl() {
        return statDl;
    }

    public void setStatDl(ResourceStatModel statDl) {
        this.statDl = statDl;
    }

    public ResourceStatModel getStatLight() {
        return statLight;
    }

    public void setStatLight(ResourceStatModel statLight) {
        this.statLight = statLight;
    }

    public List<McServerVersion> getAllVersions() {
        return allVersions;
    }

    /**
     * Searches the unfiltered list and returns the first entry whose attributeId equals id, or
     * null if none does. Entries without an attributeId are passed over.
     */
    public McServerVersion getVersion(Integer id) {
        if (allVersions != null) {
            for (McServerVersion version : allVersions) {
                if (version.getAttributeId() != null && version.getAttributeId().equals(id)) return version;
            }
        }
        return null;
    }

    public List<String> getChildVersion() {
        if (allVersions == null) return null;
        List<String> childVersions = new ArrayList<>();
        // Matches names of exactly one letter followed by one digit, for example A1 or b7; A10 and
        // 1A do not match. The pattern is compiled on each call.
        Pattern pattern = Pattern.compile("^[a-zA-Z][0-9]$", Pattern.CASE_INSENSITIVE);
        for (McServerVersion version : allVersions) {
            // Null and empty names are skipped before matching.
            if (!TextUtils.isEmpty(version.getAttributeName())) {
                if (pattern.matcher(version.getAttributeName()).matches()) {
                    childVersions.add(version.getAttributeName().trim());
                }
            }
        }
        return childVersions;
    }
}
