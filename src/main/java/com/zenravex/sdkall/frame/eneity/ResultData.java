package com.zenravex.sdkall.frame.eneity;

import com.zenravex.sdkall.frame.base.JsonEntity;

/**
 * The data part of a Result, whose kind depends on the request.
 */
public abstract class ResultData extends JsonEntity {
}
