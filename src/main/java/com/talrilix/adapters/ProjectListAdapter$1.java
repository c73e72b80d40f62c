/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talrilix.adapters;

class ProjectListAdapter$1 {
}
