/*
 * Orders Camera.Size values by pixel area, largest first, through the raw Comparator interface.
 */
package com.sydarix.google.zxing.camera;

import android.hardware.Camera;

import java.util.Comparator;

/**
 * 尺寸比较器。比较预览图像的面积，面积大者在前。
 */
class PreviewSizeComparator implements Comparator{
	
	final CameraManager owner;
	
	PreviewSizeComparator(CameraManager cameraManager) {
		this.owner = cameraManager;
	}

	
    /**
     * For 1920x1080 against 1280x720, the areas are 2073600 and 921600, so the result is -1 and
     * the larger size sorts first.
     */
    public int compareArea(Camera.Size lhs, Camera.Size rhs) {  
        int lhsNum = lhs.height * lhs.width;  
        int rhsNum = rhs.height * rhs.width;  
        if(rhsNum < lhsNum)
        	return -1;
        else if(rhsNum > lhsNum)
        	return 1;
        else 
        	return 0;
             
    }  
	  
	@Override
	public int compare(Object lhs, Object rhs) {
		// Any argument that is not a Camera.Size throws ClassCastException.
		return compareArea((Camera.Size) lhs, (Camera.Size) rhs);
	}

}
