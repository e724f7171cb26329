/*
 * Empty interface; implementing it makes a class Serializable.
 */
package cn.d188.valnetix.download;

import java.io.Serializable;

public interface SerializableTag extends Serializable {
}
