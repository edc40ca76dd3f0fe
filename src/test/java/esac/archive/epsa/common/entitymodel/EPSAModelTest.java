/*
 * Serializes an array of EPSAModel parts and the EUser instance in one stream, then reads it back.
 * It checks with assertSame that each element returns as the very object that was written, not as
 * an equal copy.
 */
package esac.archive.epsa.common.entitymodel;

import static org.junit.Assert.assertSame;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

import esac.archive.absi.interfaces.common.entitymodel.controls.EUser;

/**
 * The model travels inside query beans: its entities, attributes and functions must come back
 * from a stream as the client's singletons.
 */
public class EPSAModelTest {

	/**
	 * Writes o to memory with Java serialization and reads it back; closing the output first
	 * flushes every byte before the array is taken.
	 */
	private static Object roundTrip(Object o) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(o);
		out.close();
		return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}

	@Test
	public void deserializedModelPartsAreTheSingletons() throws Exception {
		EPSAModel model = EPSAModel.getInstance();
		Object[] parts = { model.PRODUCT, model.PRODUCT.START_TIME, model.DATASET.HAS_ACCESS,
				model.REPOSITORY_FILE.FILE_TYPE, EUser.getInstance() };
		Object[] back = (Object[]) roundTrip(parts);
		for (int i = 0; i < parts.length; i++) {
			assertSame(parts[i], back[i]);
		}
	}
}
