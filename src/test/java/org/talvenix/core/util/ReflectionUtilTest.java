/*
 * Checks the reflection helpers on Book: finding the @Id-annotated method, pairing it with its
 * setter, and calling a setter by name.
 */
package org.talvenix.core.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.lang.reflect.Method;

import javax.persistence.Id;

import org.junit.jupiter.api.Test;
import org.talvenix.example.Example.Book;

class ReflectionUtilTest {

	@Test
	void findsTheIdGetterAndItsSetter() {
		Book book = new Book();
		// Book puts @Id on the getter rather than on the field, so a method is found here.
		Method getter = ReflectionUtil.findMethodAnotatedWith(book, Id.class);
		assertEquals("getBookId", getter.getName());
		assertEquals("setBookId", ReflectionUtil.getSetter(book, getter).getName());
		// An object with no annotated method yields null, not an exception.
		assertNull(ReflectionUtil.findMethodAnotatedWith(new Object(), Id.class));
	}

	@Test
	void callSetterPassesTheValue() throws Exception {
		Book book = new Book();
		// The value passed in is stored unchanged, as the getter shows.
		ReflectionUtil.callSetter(book, "setTitle", "Dune");
		assertEquals("Dune", book.getTitle());
	}
}
