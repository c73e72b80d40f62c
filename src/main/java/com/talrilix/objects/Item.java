/*
 * Holds text, name and an SwRikuz string together with expandable and visible flags and an int
 * title type. The overloaded constructors fill different subsets of these fields. Anything not
 * passed keeps its default: null strings, expandable false, titleType 0 and visible true.
 */
package com.talrilix.objects;

import java.io.Serializable;

/**
 * All fields are Strings, booleans or an int, so default Java serialization handles them. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and changing members
 * changes it.
 */
public class Item implements Serializable {

	  private String text, name, SwRikuz;

	  /**
	   * isVisible starts true, and only the six-argument constructor or setVisible changes it.
	   * isExpandable starts false.
	   */
	  private boolean isExpandable, isVisible = true;

	  /**
	   * titleType stays 0 unless a constructor taking it or setTitleType sets it.
	   */
	  private int titleType;

	  /**
	   * Leaves every field at its default, including isVisible true.
	   */
	  public Item() {}

	  public Item( String text, String name ) {

	    this.text = text;

	    this.name = name;

	  }

	  public Item( String text, String name, boolean isExpandable ) {

	    this.text = text;

	    this.name = name;

	    this.isExpandable = isExpandable;

	  }


	  public Item( String text, String name, boolean isExpandable, int titleType ) {

	    this.text = text;

	    this.name = name;

	    this.isExpandable = isExpandable;

	    this.titleType = titleType;

	  }

	  public Item( String text, String name, boolean isExpandable, String SwRikuz, int titleType ) {

	    this.text = text;

	    this.name = name;

	    this.isExpandable = isExpandable;

	    this.SwRikuz = SwRikuz;

	    this.titleType = titleType;

	  }


	  public Item( String text, String name, boolean isExpandable, boolean isVisible, String SwRikuz, int titleType ) {

	    this.text = text;

	    this.name = name;

	    this.isExpandable = isExpandable;

	    this.isVisible = isVisible;

	    this.SwRikuz = SwRikuz;

	    this.titleType = titleType;

	  }


	  /**
	   * Leaves name and SwRikuz null.
	   */
	  public Item( String text, boolean isExpandable ) {

	    this.text = text;

	    this.isExpandable = isExpandable;

	  }

	  /**
	   * Sets only the flag, so text, name and SwRikuz stay null.
	   */
	  public Item( boolean isExpandable ) {

	    this.isExpandable = isExpandable;

	  }

	  public String getName() {

	    return name;

	  }

	  public String getSwRikuz() {

	    return SwRikuz;

	  }

	  public String getText() {

	    return text;

	  }

	  public int getTitleType() {

	    return titleType;

	  }

	  public boolean isExpandable() {

	    return isExpandable;

	  }

	  public boolean isVisible() {

	    return isVisible;

	  }

	  public void setExpandable( boolean isExpandable ) {

	    this.isExpandable = isExpandable;

	  }

	  public void setName( String name ) {

	    this.name = name;

	  }

	  public void setSwRikuz( String swRikuz ) {

	    SwRikuz = swRikuz;

	  }

	  public void setText( String text ) {

	    this.text = text;

	  }

	  public void setTitleType( int titleType ) {

	    this.titleType = titleType;

	  }

	  public void setVisible( boolean isVisible ) {

	    this.isVisible = isVisible;

	  }

	}
