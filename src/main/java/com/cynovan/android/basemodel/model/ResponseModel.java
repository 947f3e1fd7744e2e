package com.cynovan.android.basemodel.model;

import android.huabanren.cnn.com.huabanren.domain.model.base.ResponseCode;

/**
 * The "result" part of a reply: code and message.
 */
public class ResponseModel extends ResponseCode {
}
