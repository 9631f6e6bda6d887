package com.lantatia.tvshowtime.model;

import java.io.Serializable;

/**
 * A feed slot of type "external-ad": it carries no content, the feed puts a native ad there.
 */
public class RestExternalAd extends RestEntityObject implements Serializable {
}
