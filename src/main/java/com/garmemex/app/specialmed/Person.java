/*
 * Holds six strings that PersonAdapter copies into the six text views of one list row. Each getter
 * returns the value given to the constructor.
 */
package com.garmemex.app.specialmed;

public class Person {

	private String name;
	private String surname;
	private String index;
	private String name2;
	private String surname2;
	private String index2;

	public Person(String name,String surname,String index,String name2,String surname2,String index2) {
		this.name = name;
		this.surname = surname;
		this.index = index;
		this.name2 = name2;
		this.surname2 = surname2;
		this.index2 = index2;
	}
	public String getName() {
		return name;
	}

	public String getSurname() {
		return surname;
	}

	public String getIndex() {
		return index;
	}

	public String getName2() {
		return name2;
	}

	public String getSurname2() {
		return surname2;
	}

	public String getIndex2() {
		return index2;
	}
}
