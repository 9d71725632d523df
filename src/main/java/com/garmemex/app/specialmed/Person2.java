/*
 * Holds one quiz row. PersonAdapter2 shows getName as the question and the next five strings, in
 * constructor order, as the labels of options 1 to 5. PersonAdapter2 never calls getRisposta; it
 * reads answers from quiz2.ArrayRisposteDate instead.
 */
package com.garmemex.app.specialmed;

/**
 * Like Person, with risposta the option (1 to 5) given when the row was built; 0 means none.
 */
public class Person2 {

	private String name;
	private String surname;
	private String index;
	private String name2;
	private String surname2;
	private String index2;
	private int risposta;

	public Person2(String name,String surname,String index,String name2,String surname2,String index2,int risposta) {
		this.name = name;
		this.surname = surname;
		this.index = index;
		this.name2 = name2;
		this.surname2 = surname2;
		this.index2 = index2;
		this.risposta = risposta;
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

	public int getRisposta() {
		return risposta;
	}
}
