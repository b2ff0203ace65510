package norbeto.ums.com.ffdzpay.data;

/**
 * Base of the stored entities: id is the table's primary key, assigned by the database.
 */
public class BaseEntity {

  private int id;

  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }
}
