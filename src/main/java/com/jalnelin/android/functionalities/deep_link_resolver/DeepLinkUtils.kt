package com.jalnelin.android.functionalities.deep_link_resolver

import java.util.ArrayList
import kotlin.jvm.JvmStatic

class DeepLinkUtils
{
    companion object
    {
       // Splits a path on "/" and drops the empty segments
       @JvmStatic
       fun getListOfSegment(path: String): ArrayList<String>
        {
            var segmentList = ArrayList<String>(path.toString().split("/"))

            // Leading, trailing and doubled slashes produce empty strings, e.g. "/a//b/" gives
            // ["a", "b"].
            segmentList.removeIf { it.equals("") }

             return segmentList
        }

    }
}
