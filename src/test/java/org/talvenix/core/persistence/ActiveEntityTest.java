/*
 * Drives a Book through save, find, update, refresh and remove, checks each step against the H2
 * table through plain JDBC, and pins the error that getId raises on an entity with no @Id getter.
 */
package org.talvenix.core.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashSet;
import java.util.List;

import javax.sql.DataSource;

import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.talvenix.example.Example;
import org.talvenix.example.Example.Book;

class ActiveEntityTest {

	@Test
	void savesFindsRefreshesAndRemoves() {
		// Reading through JdbcTemplate goes around the extended persistence context, so these
		// checks see what was actually written to the table.
		JdbcTemplate database = new JdbcTemplate(Example.context().getBean(DataSource.class));
		Book book = new Book();
		book.setTitle("Dune");
		Book other = new Book();
		// Two unsaved books, both with null ids, must still count as distinct set members.
		assertEquals(2, new HashSet<>(List.of(book, other)).size());
		book.save();
		other.save(false);
		assertNotNull(book.getId());
		// save(false) also assigns a generated id, and it differs from the first book's.
		assertNotEquals(book.getId(), other.getId());
		assertEquals("Dune", ActiveEntity.findById(Book.class, book.getId()).getTitle());

		book.setTitle("Emma");
		book.save();
		// The new title is already in the table when save returns, with no explicit flush by the
		// test.
		assertEquals("Emma", database.queryForObject("select title from Book where bookId = ?", String.class, book.getId()));
		book.setTitle("not saved");
		// refresh reloads the row and drops the title that was set but never saved.
		book.refresh();
		assertEquals("Emma", book.getTitle());

		book.remove();
		assertNull(ActiveEntity.findById(Book.class, book.getId()));
		assertEquals(0, database.queryForObject("select count(*) from Book where bookId = ?", Integer.class, book.getId()));
		// JPQL count(...) yields a Long, hence 1L. The one row left is other, so this assumes no
		// other test leaves Books in the shared database.
		assertEquals(1L, ActiveEntity.entityManager().createQuery("select count(b) from Book b").getSingleResult());
	}

	@Test
	void getIdWithoutAnIdGetterThrows() {
		ActiveEntity entity = new ActiveEntity() {
		};
		RuntimeException thrown = assertThrows(RuntimeException.class, entity::getId);
		assertEquals("Problem with executing getter methodnull", thrown.getMessage());
	}
}
