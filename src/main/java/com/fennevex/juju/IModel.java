/*
 * A model contract that only redeclares toString, which every Object already provides.
 */
package com.fennevex.juju;

public interface IModel {
	@Override
	String toString();
}
