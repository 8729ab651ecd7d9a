/*
 * Empty serializable base type: any class that extends it becomes Serializable through
 * inheritance.
 */
package com.minedor.shark.entity.base;

import java.io.Serializable;

public class BaseEntity implements Serializable {
}
