/*
 * Computes a request signature from the given parameters: it adds a device token and a millisecond
 * timestamp to the caller's map, sorts the entries by key, joins the non-empty ones as key=value
 * pairs with &, appends a fixed string and returns the MD5 of the result in UTF-8.
 */
package dorvatra.xinchang.utils;

import com.ta.utdid2.android.utils.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import dorvatra.xinchang.base.XinchangApplication;

public class HttpUtils {

	public static String getSign(HashMap<String, String> hashMap)  
	{ 
		// The caller's map is changed in place, so the pDt and pTt values used in the signature
		// stay in it.
		hashMap.put("pDt", XinchangApplication.getDeviceToken());
		hashMap.put("pTt", "" + System.currentTimeMillis());
		Iterator<Map.Entry<String, String>> iter = hashMap.entrySet().iterator();  
		TreeMap<String, String> treeMap = new TreeMap<>();  
		while (iter.hasNext()) {  
		    Map.Entry<String, String> entry = iter.next();  
		    treeMap.put(entry.getKey(),  entry.getValue());  
		}  
		Set<Map.Entry<String, String>> entrys = treeMap.entrySet();  
		StringBuilder stringBuilder = new StringBuilder();
		//将参数以参数名字典升序排序  
		int num = 0;
		for (Map.Entry<String, String> param : entrys)   
		{  
			// Entries with empty values are left out, so a=1, b="" and c=3 give a=1&c=3.
			if (!StringUtils.isEmpty(param.getValue()))
				{
				// num counts the pairs already written, so & goes only between pairs.
				if(num > 0){
					stringBuilder.append("&");
				}
				stringBuilder.append(param.getKey()).append("=").append(param.getValue());  
				num = num + 1;
			}
		}  
		
		stringBuilder.append("YOUR_SIGN_SECRET");
		return MD5Util.MD5ParamsEncode(stringBuilder.toString(),"UTF-8");
	}

    
}
