/*
 * Turns per-part OBJ face data into indexed mesh buffers. For each part, the constructor gathers
 * positions by face index from flat coordinate vectors and records the part's bounding box and its
 * centre. It then gathers the matching texture coordinates, with V mirrored, and the normals. Face
 * corners whose position, texture coordinate and normal all match are merged, and the merged
 * vertices, texture coordinates, normals and indices are stored back on the part. The input
 * coordinate vectors are not kept.
 */
package com.melbelio.objLoader;

import android.content.Context;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.Vector;

public class _OBJTDModel implements Cloneable {

	Context context;
	Vector<Float> vertexCoords;
	Vector<Float> normalCoords;
	Vector<Float> texCoordValues;
	public Vector<OBJTDModelPart> parts;
	
	
	boolean MIPMAP = false;
	boolean NormalsON = true;
	boolean hasLoadedTextures = false;
	int counter=0;	
	int pointerCount=0;	
	
	boolean CCW=false;
	
	
	ByteBuffer byteBuf = null;
	ByteBuffer bb = null;

	/**
	 * Each part needs at least one face index, and at least as many vt and vn pointers as face
	 * indices, because the merge loop reads a texture coordinate and a normal for every corner;
	 * otherwise Vector.get throws.
	 */
	public _OBJTDModel(Context context, Vector<Float> vertexCoords, Vector<Float> normalCoords, Vector<Float> texCoordValues, Vector<OBJTDModelPart> parts )
	{		
		this.context = context;

		// The loops below read the constructor parameters of the same names, which shadow these
		// nulled fields.
		this.vertexCoords=null;
		this.normalCoords=null;
		this.texCoordValues=null;
		
		this.parts=parts;

		NormalsON=NormalsON;
			
		for ( int currentPart = 0; currentPart < parts.size(); currentPart++ )
		{		
			OBJTDModelPart part = parts.get(currentPart);
			
			Vector<Float> vertices = new Vector<Float>();
			Vector<Short> indices = new Vector<Short>();
			
			boolean isFirstFace = true;
			
			float lowX=0;
			float lowY=0;
			float lowZ=0;
			float hiX=0;
			float hiY=0;
			float hiZ=0;
			
			Log.d("ObjLoader", "Faces = " + Integer.toString(part._getInIndicesCount() ) );
			for ( int i = 0; i < part._getInIndicesCount(); i++ )
			{
				// Coordinates are flat, three floats per vertex, so index 5 reads elements 15, 16
				// and 17.
				float x = vertexCoords.get(part._getInIndice(i)*3+0);
				float y = vertexCoords.get(part._getInIndice(i)*3+1);
				float z = vertexCoords.get(part._getInIndice(i)*3+2);
				
				// Seeding both bounds from the first corner keeps the origin out of the box when
				// the whole part lies away from it.
				if ( isFirstFace )
				{
					lowX = hiX = x;
					lowY = hiY = y;
					lowZ = hiZ = z;
					
					isFirstFace = false;
				}						
				
				vertices.add(x);
				vertices.add(y);
				vertices.add(z);
				
				if ( x < lowX ) lowX = x;
				if ( x > hiX ) hiX = x;
				if ( y < lowY ) lowY = y;
				if ( y > hiY ) hiY = y;
				if ( z < lowZ ) lowZ = z;
				if ( z > hiZ ) hiZ = z;			
			}
			
			part._setLowHighValues(lowX, lowY, lowZ, hiX, hiY, hiZ);

			Coordinate coordinate = new Coordinate();
			// The centre is the midpoint of the box: x from -1 to 3 gives 1.
			coordinate.x = (hiX + lowX) / 2;
			coordinate.y = (hiY + lowY) / 2;
			coordinate.z = (hiZ + lowZ) / 2;
						
			part._addCoordinate(coordinate);
			
			
			
			// One sequential index per face corner, 0 to n-1; here it only sets how many corners
			// the merge loop visits.
			for ( int i = 0; i < vertices.size()/3; i++ )
			{							
				indices.add((short) i);					
			}
			
	       
			Vector<Float> texCoords = new Vector<Float>();
 
			Log.d("ObjLoader", "TexCoordsSize = " + Integer.toString(part._getVtPointersCount() ) );
			for ( int i = 0; i < part._getVtPointersCount(); i++ )
			{				
				texCoords.add(texCoordValues.get(part._getVtPointer(i)*2+0));
				// V is mirrored: 0.25 becomes 0.75.
				texCoords.add(1.0f - texCoordValues.get(part._getVtPointer(i)*2+1));
			}    				
			
			Vector<Float> normals = new Vector<Float>();

			for ( int i = 0; i < part._getVnPointersCount(); i++ )
			{			
				normals.add(normalCoords.get(part._getVnPointer(i)*3+0));
				normals.add(normalCoords.get(part._getVnPointer(i)*3+1));
				normals.add(normalCoords.get(part._getVnPointer(i)*3+2));
			}			
			

			
			//Remove doubles
			Vector<Float> verticesA = new Vector<Float>();
			Vector<Float> texCoordsA = new Vector<Float>();
			Vector<Float> normalsA = new Vector<Float>();
			Vector<Short> indicesA = new Vector<Short>();
			// Holds the matched slot in verticesA; it only ever holds whole numbers and is cast to
			// short.
			float indx = 0;			
			
			//Seed with the first vertex so there is always something to compare against
			verticesA.add(vertices.get(0));
			verticesA.add(vertices.get(1));
			verticesA.add(vertices.get(2));	
			texCoordsA.add(texCoords.get(0));
			texCoordsA.add(texCoords.get(1));
			normalsA.add(normals.get(0));
			normalsA.add(normals.get(1));
			normalsA.add(normals.get(2));
			indicesA.add((short)0);
			
			// Searches the merged vertices linearly for each corner, so the cost grows with
			// corners times unique vertices. Triangles ABC and CBD with identical shared corners
			// give vertices A, B, C, D and indices 0, 1, 2, 2, 1, 3. Float.equals compares bit
			// patterns, so 0.0 and -0.0 count as different.
			for ( int x = 1; x < indices.size(); x++ )
	    	{
				boolean equal = false;
				
				for ( int y = 0; y < verticesA.size()/3; y++ )
				{
					if ( vertices.get(x*3+0).equals(verticesA.get(y*3+0)) &&
							vertices.get(x*3+1).equals(verticesA.get(y*3+1)) &&
							vertices.get(x*3+2).equals(verticesA.get(y*3+2)) &&
							texCoords.get(x*2+0).equals(texCoordsA.get(y*2+0)) &&
							texCoords.get(x*2+1).equals(texCoordsA.get(y*2+1)) &&
							normals.get(x*3+0).equals(normalsA.get(y*3+0)) &&
							normals.get(x*3+1).equals(normalsA.get(y*3+1)) &&
							normals.get(x*3+2).equals(normalsA.get(y*3+2))
							)
					{
						equal = true;
						indx = y;
						break;
					}
				}
					
				if ( !equal ) {					
					verticesA.add(vertices.get(x*3+0));
					verticesA.add(vertices.get(x*3+1));
					verticesA.add(vertices.get(x*3+2));
					texCoordsA.add(texCoords.get(x*2+0));
					texCoordsA.add(texCoords.get(x*2+1));
					normalsA.add(normals.get(x*3+0));
					normalsA.add(normals.get(x*3+1));
					normalsA.add(normals.get(x*3+2));
					// A new vertex takes the next slot; short indices hold at most 32767 unique
					// vertices per part.
					indicesA.add((short)(verticesA.size()/3 - 1));
				}
				else
				{
					indicesA.add((short)indx);
				}								
	    	}
			

			// Each part receives its own Vector copies rather than the working vectors.
			part._setVertices((Vector<Float>)verticesA.clone());
			part._setTexCoords((Vector<Float>)texCoordsA.clone());
			part._setNormals((Vector<Float>)normalsA.clone());
			part._setIndices((Vector<Short>)indicesA.clone());
		}
	}	
	

	
	public Vector<OBJTDModelPart> getParts()
	{
		return parts;
	}
	
	
	@Override
	public String toString()
	{
		return "hej";
	}
	

	/**
	 * Unboxes element by element, so a null element throws NullPointerException.
	 */
	private static float[] toPrimitiveArrayF(Vector<Float> list) {
		float[] result = new float[list.size()];
		for ( int i = 0; i < list.size(); i++ )
		{
			result[i] = list.get(i);
		}
	  return result;
	}
	
	class Vect
	{
		float x = 0;
		float y = 0;
		float z = 0;
	}
	
	@Override
	public Object clone() {
		Object o = null;
	    try {
	      o = super.clone();
	    }
	    catch(CloneNotSupportedException e) {
	     
	    }
	    return o;
	  }

}
