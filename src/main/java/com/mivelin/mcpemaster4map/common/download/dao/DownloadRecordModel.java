/*
 * ORMLite entity for the tb_download_record table, one row per download, keyed by an int id that
 * the database generates. Every other column is text, including sizes, the chunk flag, the
 * download flag and the date, so DownloadRecordDao converts numbers and booleans itself. Column
 * names follow the field names, which is why the DAO can query by "url" and order by "id".
 */
package com.mivelin.mcpemaster4map.common.download.dao;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 下载记录
 */
@DatabaseTable(tableName = "tb_download_record")
public class DownloadRecordModel {

    /**
     * Filled in by ORMLite when create inserts the row; update uses it to find the row.
     */
    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField
    private String url;//下载地址

    @DatabaseField
    private String save_path;//保存路径

    @DatabaseField
    private String save_name;//保存文件名称

    @DatabaseField
    private String name;

    @DatabaseField
    private String image;

    /**
     * Decimal count as text; null until update stores a status, and read as 0 while empty.
     */
    @DatabaseField
    private String total_size;

    @DatabaseField
    private String download_size;

    /**
     * Text "true" or "false" from update; Boolean.parseBoolean reads any other text as false.
     */
    @DatabaseField
    private String is_chunked;

    /**
     * An integer as text; Integer.parseInt in the DAO throws if it is not numeric.
     */
    @DatabaseField
    private String download_flag;

    /**
     * Epoch milliseconds as text; insert sets it once and update writes it back unchanged.
     */
    @DatabaseField
    private String date;

    public String getDate() {
        return date;
    }

    public String getDownload_flag() {
        return download_flag;
    }

    public String getDownload_size() {
        return download_size;
    }

    public int getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getIs_chunked() {
        return is_chunked;
    }

    public String getName() {
        return name;
    }

    public String getSave_name() {
        return save_name;
    }

    public String getSave_path() {
        return save_path;
    }

    public String getTotal_size() {
        return total_size;
    }

    public String getUrl() {
        return url;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setDownload_flag(String download_flag) {
        this.download_flag = download_flag;
    }

    public void setDownload_size(String download_size) {
        this.download_size = download_size;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setIs_chunked(String is_chunked) {
        this.is_chunked = is_chunked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSave_name(String save_name) {
        this.save_name = save_name;
    }

    public void setSave_path(String save_path) {
        this.save_path = save_path;
    }

    public void setTotal_size(String total_size) {
        this.total_size = total_size;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
