/*
 * Runs Note documents through save, update, lookup by string id and remove on the in-process Mongo
 * server, and pins that lookup by a numeric id is refused.
 */
package org.talvenix.core.persistence;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.HashSet;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.talvenix.example.Example;
import org.talvenix.example.Example.Note;

class MongoEntityTest {

	@Test
	void savesFindsAndRemoves() {
		// Called only to start the context, which the entities need before they can reach the
		// database.
		Example.context();
		Note note = new Note();
		note.text = "first";
		Note other = new Note();
		assertEquals(2, new HashSet<>(List.of(note, other)).size());
		note.save();
		other.save();
		assertNotNull(note.getId());
		assertNotEquals(note.getId(), other.getId());

		note.text = "changed";
		// Saving again with the id already set updates the same document, as the lookup by that id
		// shows.
		note.save();
		assertEquals("changed", MongoEntity.findByObjectId(Note.class, note.getId()).text);

		Note named = new Note();
		// A caller-chosen id is kept as given instead of a generated one.
		named.setId("named");
		named.save();
		assertEquals("named", MongoEntity.findByObjectId(Note.class, "named").getId());

		note.remove();
		assertNull(MongoEntity.findByObjectId(Note.class, note.getId()));
		// Removing one note leaves the other in place.
		assertNotNull(MongoEntity.findByObjectId(Note.class, other.getId()));
	}

	@Test
	void findByNumericIdIsNotImplemented() {
		RuntimeException thrown = assertThrows(RuntimeException.class, () -> MongoEntity.findById(Note.class, 1L));
		assertEquals("Not implemented", thrown.getMessage());
	}
}
