/*
 * Declares a final, package-private class with no members.
 */
package com.bridetia.external.intilery.model;

final class IntileryEmptyModel {
	
	
	
}
