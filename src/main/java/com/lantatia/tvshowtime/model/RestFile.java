package com.lantatia.tvshowtime.model;

import java.io.Serializable;

import org.parceler.Parcel;

/**
 * The state of an episode file the server prepares for the user: where to download or stream it,
 * how far the preparation went and where the user stopped watching.
 */
@Parcel
public class RestFile implements Serializable {

    public int id;
    public String filename;
    public Integer duration;
    public Integer progress;
    public Integer state_flag;
    public String state_desc;
    public String estimated_finish_time;
    public String download_url;
    public String streaming_url;
    public String hls_url;
    public Boolean forced_download;
    public Integer last_position;
    public String remote_status_message;
    public String remote_error_message;
}
