package com.drametor.cricviz.data.social;

import java.io.Serializable;

/**
 * Class containing details for individual tweet
 */

public class SocialTweet implements Serializable
{
    //-----------------------------------------------------------------------------------------------------------------
    // fields
    public long id;
}
