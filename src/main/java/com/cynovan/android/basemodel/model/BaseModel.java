package com.cynovan.android.basemodel.model;

/**
 * Base of the plain data models.
 */
public class BaseModel {
}
