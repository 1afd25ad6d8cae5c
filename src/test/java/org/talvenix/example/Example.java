/*
 * Builds one Spring context that scans org.talvenix.core and is backed by an H2 in-memory database
 * through Hibernate and by an in-process Mongo server on a free local port. main then runs Book
 * and Note through their save, find, refresh and remove calls. The entities take no service
 * argument, so context() must run before any of them is used. Closing the context shuts both
 * stores down.
 */
package org.talvenix.example;

import java.net.InetSocketAddress;

import javax.persistence.Entity;
import javax.persistence.EntityManagerFactory;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.sql.DataSource;

import org.h2.jdbcx.JdbcDataSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.orm.jpa.JpaTransactionManager;
import org.springframework.orm.jpa.LocalContainerEntityManagerFactoryBean;
import org.springframework.orm.jpa.vendor.HibernateJpaVendorAdapter;
import org.springframework.transaction.annotation.EnableTransactionManagement;
import org.talvenix.core.persistence.ActiveEntity;
import org.talvenix.core.persistence.MongoEntity;

import com.mongodb.client.MongoClients;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/**
 * The caller's part: a Spring configuration that scans org.talvenix.core and wires an H2
 * in-memory database and an in-process mongo-java-server (standing in for a MongoDB server),
 * then entities that save, find, refresh and remove themselves.
 */
@Configuration
@ComponentScan("org.talvenix.core")
@EnableTransactionManagement
public class Example {

	/** A JPA entity; its id is reached through the @Id getter. */
	@Entity(name = "Book")
	public static class Book extends ActiveEntity {
		private Long bookId;
		private String title;

		/**
		 * The generated value is set on persist, so the id can be read as soon as save returns.
		 */
		@Id
		@GeneratedValue
		public Long getBookId() {
			return bookId;
		}

		public void setBookId(Long bookId) {
			this.bookId = bookId;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}

	/** A MongoDB document. */
	public static class Note extends MongoEntity {
		/**
		 * Stored as a plain public field; getId and setId come from MongoEntity.
		 */
		public String text;
	}

	/**
	 * Shared by every test in the JVM, so all of them use the beans the library caches.
	 */
	private static AnnotationConfigApplicationContext context;

	/**
	 * Starts the one context of this JVM: the library keeps the beans it finds in static fields.
	 */
	public static synchronized AnnotationConfigApplicationContext context() {
		// The method is synchronized, so concurrent first calls still build only one context.
		if (context == null) {
			context = new AnnotationConfigApplicationContext(Example.class);
		}
		return context;
	}

	@Bean
	public DataSource dataSource() {
		JdbcDataSource dataSource = new JdbcDataSource();
		// DB_CLOSE_DELAY=-1 keeps the in-memory database alive while no connection is open;
		// without it H2 drops the database when the last connection closes, and the tables are
		// lost between transactions.
		dataSource.setURL("jdbc:h2:mem:example;DB_CLOSE_DELAY=-1");
		return dataSource;
	}

	@Bean
	public LocalContainerEntityManagerFactoryBean entityManagerFactory(DataSource dataSource) {
		LocalContainerEntityManagerFactoryBean factory = new LocalContainerEntityManagerFactoryBean();
		factory.setDataSource(dataSource);
		// Only this package is scanned for @Entity classes, which picks up Book.
		factory.setPackagesToScan("org.talvenix.example");
		factory.setJpaVendorAdapter(new HibernateJpaVendorAdapter());
		// The schema is generated from the entities at startup and dropped when the factory
		// closes, so each run starts empty.
		factory.getJpaPropertyMap().put("hibernate.hbm2ddl.auto", "create-drop");
		return factory;
	}

	@Bean
	public JpaTransactionManager transactionManager(EntityManagerFactory entityManagerFactory) {
		// Backs the @Transactional on EntityServiceImpl, which @EnableTransactionManagement turns
		// on.
		return new JpaTransactionManager(entityManagerFactory);
	}

	@Bean(destroyMethod = "shutdown")
	public MongoServer mongoServer() {
		MongoServer server = new MongoServer(new MemoryBackend());
		// Port 0 lets the system pick any free port, which is read back below to build the
		// connection string.
		server.bind("127.0.0.1", 0);
		return server;
	}

	@Bean
	public MongoTemplate mongoTemplate(MongoServer mongoServer) {
		InetSocketAddress address = mongoServer.getLocalAddress();
		return new MongoTemplate(MongoClients.create("mongodb://127.0.0.1:" + address.getPort()), "example");
	}

	/**
	 * The printed ids depend on what the generator hands out, and each lookup after a remove
	 * prints null.
	 */
	public static void main(String[] args) {
		context();
		Book first = new Book();
		first.setTitle("Dune");
		first.save();
		Book second = new Book();
		second.setTitle("Emma");
		second.save(false);
		System.out.println("books saved with ids " + first.getId() + " and " + second.getId());
		first.setTitle("Dune Messiah");
		first.save();
		System.out.println("changed: " + ActiveEntity.findById(Book.class, first.getId()).getTitle());
		first.setTitle("not saved");
		first.refresh();
		System.out.println("refreshed: " + first.getTitle());
		second.remove();
		System.out.println("after remove: " + ActiveEntity.findById(Book.class, second.getId()));

		Note note = new Note();
		note.text = "first";
		note.save();
		Note other = new Note();
		other.text = "second";
		other.save();
		System.out.println("notes saved with ids " + note.getId() + " and " + other.getId());
		note.text = "first, changed";
		note.save();
		System.out.println("found: " + MongoEntity.findByObjectId(Note.class, note.getId()).text);
		other.remove();
		System.out.println("after remove: " + MongoEntity.findByObjectId(Note.class, other.getId()));
		// Closing the context shuts down the Mongo server and drops the H2 schema.
		context().close();
	}
}
