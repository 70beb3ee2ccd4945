package com.melbelio.GL20;

import android.content.Context;
import android.opengl.GLES20;
import android.util.Log;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.ShortBuffer;
import java.util.Random;
import java.util.Vector;

import javax.vecmath.Vector2f;
import javax.vecmath.Vector3f;

public class Object3DPart {
	//--------------------------------------------------------------------------------------------------------------------------
	private int mPositionHandle;
	private int mNormalsHandle;   
	private int mTexCoordinateHandle;
	private int mTBN_TangentsHandle;
	private int mColorHandle;
	
	/**
	 * Used by loadTextures to open texture assets; loadShaderProgram takes its own Context
	 * argument instead of this one.
	 */
	private Context context;
	public String name;
	public boolean enabled;
	public String fragmentShader, vertexShader;
	public boolean mipmap;
	/**
	 * When matrix is null, setUniformValues reads every matrix from mainMatrix, so at least one of
	 * the two must be set before the first draw.
	 */
	public Object3DMatrix matrix, mainMatrix;
	/**
	 * When non-null, its bind() is called at the start of every draw, before any other GL state
	 * for this part is set.
	 */
	public Object3DToTexture object3DToTexture;
	/**
	 * Only stores the context and resets fields; it makes no GL calls, so it can run before a GL
	 * context exists.
	 */
	public Object3DPart(Context ctx) {
		context=null;
		name=null;
		enabled=true;
		
		fragmentShader=null;
		vertexShader=null;
		mipmap=true;
		matrix=null;
		mainMatrix=null;	
		object3DToTexture=null;
		
		context=ctx;
	}
	//--------------------------------------------------------------------------------------------------------------------------
	boolean isToLoadShaderProgram=true;
	boolean isToLoadLocationHandles=true;
	/**
	 * Makes the next drawbuffers call upload all present geometry into new buffer objects; the
	 * upload clears it, so setting it true again re-uploads after the client buffers change.
	 */
	boolean isToLoadVBO=true;
	/**
	 * Six GL buffer names, indexed by slot: 0 positions, 1 normals, 2 texture coordinates, 3
	 * tangents, 4 colors, 5 indices; null until the first upload.
	 */
	int[] buffers=null;
	/**
	 * When true, both draw paths render with glDrawElements over the whole index buffer; otherwise
	 * they call glDrawArrays over every vertex in the position buffer.
	 */
	boolean useDrawElements=false;
	/**
	 * Chooses between drawbuffers (buffer objects) and drawregular (client-side arrays) in draw.
	 */
	boolean useDrawWithBuffers=true;
	/**
	 * Sent to the shader as the float u_Time on every draw, so changing it between frames animates
	 * without any other call.
	 */
	public float time = 0.0f;
	/**
	 * The four light components go out together as the vec4 u_LightPos on each draw.
	 */
	public float lightPosX=0.0f;
	public float lightPosY=0.0f;
	public float lightPosZ=0.0f;
	public float lightPosW=0.0f;
	
	/**
	 * Fog colour goes out as the vec4 u_FogColor, while density and fogFar are sent as the floats
	 * u_Density and u_FogFar.
	 */
	public float fogColorR=1.0f;
	public float fogColorG=1.0f;
	public float fogColorB=1.0f;
	public float fogColorA=1.0f;	
	public float density=1.0f;
	public float fogFar=600.0f;
	
	/**
	 * The four offsets are sent together as the vec4 u_XYZOFF, and blur as the float u_Blur.
	 */
	public float offX=0.0f;
	public float offY=0.0f;
	public float offZ=0.0f;
	public float offW=0.0f;
	public float blur=0.0f;	
	
    /**
     * Read by both draw paths: when true they enable GL_BLEND with the two factors below, and when
     * false they disable blending, so one part's setting never carries over to the next.
     */
    private boolean mUseBlend=false;
    /**
     * The defaults give standard alpha blending: source times alpha plus destination times one
     * minus alpha.
     */
    private int mBlendFunctionSrc = GLES20.GL_SRC_ALPHA;
	private int mBlendFunctionDst = GLES20.GL_ONE_MINUS_SRC_ALPHA;
	
	/**
	 * GL program names in load order; position n pairs with the handle block that starts at
	 * n*handlesSize in handlesList.
	 */
	public Vector<Integer> programHandles = new Vector<Integer>();
	/**
	 * Must be below programHandles.size(). For example, a value of 1 uses the second program, and
	 * the draw reads its handles from handlesList[40] onward.
	 */
	public int programHandleSelect=0;
    
    /**
     * Slot offsets 0 to 28 within one program's block of handlesList; the attribute and uniform
     * lookups and every draw add the block start to these.
     */
    private int mPositionHandleIdx=0;
    private int mNormalsHandleIdx=1;
    private int mTexCoordinateHandleIdx=2;
    private int mTBN_TangentsHandleIdx=3;
    private int mColorHandleIdx=4;
	
    private int mTextureAHandleIdx=5;
    private int mTextureBHandleIdx=6;
    private int mTextureCHandleIdx=7;
    
	private int mMVPMatrixHandleIdx=8;
	private int mMVMatrixHandleIdx=9;
	private int mNormalMatrixHandleIdx=10;
	private int mModelMatrixHandleIdx=11;
    private int mRotationMatrixHandleIdx=12;
	private int mViewMatrixHandleIdx=13;
	private int mProjectionMatrixHandleIdx=14;
	
	private int mLightPosHandleIdx=15;
	private int mCameraPosHandleIdx=16;
	private int mXYZOFFHandleIdx=17;
    private int mCameraPosLengthHandleIdx=18; // float
    
    private int mMatAmbientHandleIdx=19;
    private int mMatDiffuseHandleIdx=20;
    private int mMatSpecularHandleIdx=21;
    private int mMatShininessHandleIdx=22; //float
    
    private int mTextureIDHandleIdx=23;
    private int mTimeHandleIdx=24;  // float    
    private int mFogColorHandleIdx=25;
    private int mDensityHandleIdx=26; // float 
    private int mFogFarHandleIdx=27; // float
    private int mBlurHandleIdx=28; // float
	
    /**
     * Flat store of location handles for all loaded programs, one handlesSize block per program,
     * filled by loadLocationHandles.
     */
    private Vector<Integer> handlesList = new Vector<Integer>();
    /**
     * Block size per program; it is larger than the 29 offsets in use, so the slots above offset
     * 28 stay zero.
     */
    private int handlesSize=40;
    
    /**
     * One-element scratch array, because glDeleteTextures takes an array.
     */
    private int [] tex = new int [1];
    
    /**
     * Start of the selected program's block, set by each draw.
     */
    int index=0;
    /**
     * Only stores the factors; they take effect at the next draw, and only while useBlend(true) is
     * set.
     */
    public void setBlendFunction(int src, int dst)
	{
		mBlendFunctionSrc=src;
		mBlendFunctionDst=dst;
	}
	public void useBlend(boolean b)
	{
		mUseBlend=b;
	}
    /**
     * Appends handlesSize zero slots and then fills block idx with this program's locations. This
     * keeps the list aligned only while idx equals the number of earlier calls, as
     * loadShaderProgram ensures: a second call (idx 1) grows the list to 80 entries and writes
     * slots 40 to 68.
     */
    public void loadLocationHandles(int idx, int sh) {
    	for (int i=0;i<handlesSize;i++)
    		handlesList.add(0);
    	int offs=handlesSize*idx;
    	
    	String a_Position="";
    	String a_Normal="";
    	String a_TexCoordinate="";
    	String a_TBN_Tangent="";
    	String a_Color="";
    	
    	String u_TextureA="";
    	String u_TextureB="";
    	String u_TextureC="";
    	
        String u_MVPMatrix="";
        String u_MVMatrix="";
        String u_NormalMatrix="";    
        String u_ModelMatrix="";
        String u_ViewMatrix="";
        String u_RotationMatrix="";
        String u_ProjectionMatrix="";
        
        String u_LightPos="";
        String u_CameraPos="";
        String u_CameraPosLength="";   
        
        String u_XYZOFF="";
        
        String u_MatAmbient="";
        String u_MatDiffuse="";
        String u_MatSpecular="";
        String u_MatShine="";	
        
        String u_TextureID="";	   
        
        String u_Time="";
        String u_FogColor="";
        String u_Density="";
        String u_FogFar="";	
        String u_Blur="";	
    	
        Log.d("GL20LOG", "Getting location handels");
    	a_Position="a_Position";            
    	a_Normal="a_Normal";            
    	a_TexCoordinate="a_TexCoordinate";  
    	a_TBN_Tangent="a_TBN_Tangent"; 
    	a_Color="a_Color";
    	
    	u_TextureA="u_TextureA";   
    	u_TextureB="u_TextureB"; 
    	u_TextureC="u_TextureC"; 	
    	
        u_MVPMatrix="u_MVPMatrix";          
        u_MVMatrix="u_MVMatrix";            
        u_NormalMatrix="u_NormalMatrix";    
        u_ModelMatrix="u_ModelMatrix";
        u_ViewMatrix="u_ViewMatrix";
        u_RotationMatrix="u_RotationMatrix";
        u_ProjectionMatrix="u_ProjectionMatrix";
        
        u_LightPos="u_LightPos";           
        u_CameraPos="u_CameraPos";      
        u_XYZOFF="u_XYZOFF";         
        u_CameraPosLength="u_CameraPosLength"; 
        
        u_MatAmbient="u_MatAmbient";         
        u_MatDiffuse="u_MatDiffuse";         
        u_MatSpecular="u_MatSpecular";         
        u_MatShine="u_MatShine";      
        
        u_TextureID="u_TextureID";  
        u_Time="u_Time"; 
        u_FogColor="u_FogColor";  
        u_Density="u_Density";  
        u_FogFar="u_FogFar";   
        u_Blur="u_Blur";   
    	
    	// GL returns -1 for an attribute or uniform name that is not active in the program, and
    	// that -1 is stored as is.
    	handlesList.set(mPositionHandleIdx+offs, GLES20.glGetAttribLocation(sh, a_Position));
        handlesList.set(mNormalsHandleIdx+offs, GLES20.glGetAttribLocation(sh, a_Normal));
        handlesList.set(mTexCoordinateHandleIdx+offs, GLES20.glGetAttribLocation(sh, a_TexCoordinate)); 
        handlesList.set(mTBN_TangentsHandleIdx+offs, GLES20.glGetAttribLocation(sh, a_TBN_Tangent)); 
        handlesList.set(mColorHandleIdx+offs, GLES20.glGetAttribLocation(sh, a_Color)); 
        
		// Sampler uniforms; setUniformValues points them at texture units 0, 1 and 2.
		handlesList.set(mTextureAHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_TextureA));
		handlesList.set(mTextureBHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_TextureB));
		handlesList.set(mTextureCHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_TextureC));

	    handlesList.set(mMVPMatrixHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_MVPMatrix));           
	    handlesList.set(mMVMatrixHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_MVMatrix));          
	    handlesList.set(mNormalMatrixHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_NormalMatrix));   
	    handlesList.set(mModelMatrixHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_ModelMatrix)); 
	    handlesList.set(mRotationMatrixHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_RotationMatrix));
		handlesList.set(mViewMatrixHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_ViewMatrix)); 
		handlesList.set(mProjectionMatrixHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_ProjectionMatrix)); 
	    
		handlesList.set(mLightPosHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_LightPos));
		handlesList.set(mCameraPosHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_CameraPos));
	    
		handlesList.set(mXYZOFFHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_XYZOFF)); 
	
		handlesList.set(mCameraPosLengthHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_CameraPosLength));
	
		handlesList.set(mMatAmbientHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_MatAmbient));
		handlesList.set(mMatDiffuseHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_MatDiffuse));
		handlesList.set(mMatSpecularHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_MatSpecular));
		handlesList.set(mMatShininessHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_MatShine));
	
		handlesList.set(mTextureIDHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_TextureID));    
	
		// Get the uniform location of our time
		handlesList.set(mTimeHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_Time));
		handlesList.set(mFogColorHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_FogColor));
		handlesList.set(mDensityHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_Density));
		handlesList.set(mFogFarHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_FogFar));
		handlesList.set(mBlurHandleIdx+offs, GLES20.glGetUniformLocation(sh, u_Blur));
    }	    
    /**
     * Writes every uniform in the selected program's block, so the caller must already have made
     * programHandles.get(programHandleSelect) current with glUseProgram. Locations of -1 are
     * ignored by glUniform*, so shaders may leave out any of these names.
     */
    public void setUniformValues(float []mProjectionMatrix)
    {
    	int offs=handlesSize*programHandleSelect;
    	// These unit numbers match the GL_TEXTURE0 to GL_TEXTURE2 units that bindTextures uses for
    	// textures A, B and C.
    	GLES20.glUniform1i(handlesList.get(mTextureAHandleIdx+offs), 0); // Texture slot 0
	    GLES20.glUniform1i(handlesList.get(mTextureBHandleIdx+offs), 1); // Texture slot 1
	    GLES20.glUniform1i(handlesList.get(mTextureCHandleIdx+offs), 2); // Texture slot 2

	    // Sends texture A's GL name as an integer, which is -1 while no texture A is loaded.
	    GLES20.glUniform1i(handlesList.get(mTextureIDHandleIdx+offs), textureAID);	

	    // A per-part matrix set takes priority; otherwise every matrix is read from the shared
	    // mainMatrix.
	    if (matrix==null)
    	{
	    	{
		    	GLES20.glUniformMatrix4fv(handlesList.get(mMVPMatrixHandleIdx+offs), 1, false, mainMatrix.mMVPMatrix, 0);
				GLES20.glUniformMatrix4fv(handlesList.get(mMVMatrixHandleIdx+offs), 1, false, mainMatrix.mMVMatrix, 0);
				GLES20.glUniformMatrix4fv(handlesList.get(mNormalMatrixHandleIdx+offs), 1, false, mainMatrix.mNormalMatrix, 0);
				GLES20.glUniformMatrix4fv(handlesList.get(mViewMatrixHandleIdx+offs), 1, false, mainMatrix.mViewMatrix, 0);
				GLES20.glUniformMatrix4fv(handlesList.get(mModelMatrixHandleIdx+offs), 1, false, mainMatrix.mModelMatrix, 0);
				GLES20.glUniformMatrix4fv(handlesList.get(mRotationMatrixHandleIdx+offs), 1, false, mainMatrix.mRotationMatrix, 0);    		
	    	}
    	}else
    	{
	    	GLES20.glUniformMatrix4fv(handlesList.get(mMVPMatrixHandleIdx+offs), 1, false, matrix.mMVPMatrix, 0);
			GLES20.glUniformMatrix4fv(handlesList.get(mMVMatrixHandleIdx+offs), 1, false, matrix.mMVMatrix, 0);
			GLES20.glUniformMatrix4fv(handlesList.get(mNormalMatrixHandleIdx+offs), 1, false, matrix.mNormalMatrix, 0);
			GLES20.glUniformMatrix4fv(handlesList.get(mViewMatrixHandleIdx+offs), 1, false, matrix.mViewMatrix, 0);
			GLES20.glUniformMatrix4fv(handlesList.get(mModelMatrixHandleIdx+offs), 1, false, matrix.mModelMatrix, 0);
			GLES20.glUniformMatrix4fv(handlesList.get(mRotationMatrixHandleIdx+offs), 1, false, matrix.mRotationMatrix, 0);    		
    	}

		GLES20.glUniform4f(handlesList.get(mLightPosHandleIdx+offs), lightPosX, lightPosY, lightPosZ, lightPosW);								
		GLES20.glUniform4f(handlesList.get(mXYZOFFHandleIdx+offs), offX, offY, offZ, offW);												

		// The getters return the live material arrays, so changes made through setAmbientColor and
		// the others show up at the next draw.
		GLES20.glUniform4f(handlesList.get(mMatAmbientHandleIdx+offs), getAmbientColor()[0], getAmbientColor()[1], getAmbientColor()[2], getAmbientColor()[3]);									
		GLES20.glUniform4f(handlesList.get(mMatDiffuseHandleIdx+offs), getDiffuseColor()[0], getDiffuseColor()[1], getDiffuseColor()[2], getDiffuseColor()[3]);												
		GLES20.glUniform4f(handlesList.get(mMatSpecularHandleIdx+offs), getSpecularColor()[0], getSpecularColor()[1], getSpecularColor()[2], getSpecularColor()[3]);		
		GLES20.glUniform1f(handlesList.get(mMatShininessHandleIdx+offs), getShine());					

		GLES20.glUniform1f(handlesList.get(mTimeHandleIdx+offs), time);				
		
		GLES20.glUniform4f(handlesList.get(mFogColorHandleIdx+offs), fogColorR,fogColorG,fogColorB,fogColorA);
		GLES20.glUniform1f(handlesList.get(mDensityHandleIdx+offs), density);
		GLES20.glUniform1f(handlesList.get(mFogFarHandleIdx+offs), fogFar);    
		GLES20.glUniform1f(handlesList.get(mBlurHandleIdx+offs), blur);  
    }
    //--------------------------------------------------------------------------------------------------------------------------    
    public void delTextures()
    {
        // For each of the three slots, this deletes the GL texture, sets the ID to -1 so
        // bindTextures skips the slot, and re-arms the load flag. The next loadTextures therefore
        // reloads every slot from its stored file name, including slots that never had a file
        // name.
        tex[0] = getTextureAID();
	    GLES20.glDeleteTextures(1, tex, 0);   
	    setTextureAID(-1);
        setIsToLoadTextureA(true);
        
        tex[0] = getTextureBID();
	    GLES20.glDeleteTextures(1, tex, 0);           
	    setTextureBID(-1);
        setIsToLoadTextureB(true);
        
        tex[0] = getTextureCID();
	    GLES20.glDeleteTextures(1, tex, 0);           
	    setTextureCID(-1);
        setIsToLoadTextureC(true);
    }
    /**
     * Loads only the slots whose load flag is set. Because setTextureXID clears that flag, each
     * file name is loaded once rather than on every draw. The flags start false, so a slot never
     * given a file name is never loaded here.
     */
    public void loadTextures()
    {
        if (isToLoadTextureA())
        {
	        // setTextureAID stores the returned name and clears isToLoadTextureA in one step.
	        setTextureAID(GL20_Utils.GLES20_LoadTextureFromAssets(context, getTextureAFileName(), mipmap)); 
	        Log.d("GL20LOG", "TexAID="+getTextureAID());
        }
        if (isToLoadTextureB())
        {
	        setTextureBID(GL20_Utils.GLES20_LoadTextureFromAssets(context, getTextureBFileName(), mipmap)); 
	        Log.d("GL20LOG", "TexBID="+getTextureBID());        
        }
        if (isToLoadTextureC())
        {
        	setTextureCID(GL20_Utils.GLES20_LoadTextureFromAssets(context, getTextureCFileName(), mipmap));
        }
    }
	/**
	 * Called by both draw paths each frame, which makes texture loading happen lazily on the GL
	 * thread at the first draw after a file name is set.
	 */
	public void partLoadTextures()
	{
        loadTextures();
	}
    /**
     * Skips any slot whose ID is -1, so with only texture A loaded just unit 0 is bound.
     */
    public void bindTextures()
    {
        if (getTextureAID()!=-1)
        {
	        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
	        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTextureAID());       
        }
        if (getTextureBID()!=-1)
        {
	        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
	        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTextureBID());
        }        
        if (getTextureCID()!=-1)
        {
	        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
	        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, getTextureCID());
        }               
    }    
    /**
     * Reads both shader sources from assets, builds the program, and registers it. It takes idx
     * from the list size before appending, so the new program's position in programHandles and its
     * handle block in handlesList share the same index.
     */
    public void loadShaderProgram(Context context, String vertexShader, String fragmentShader) {
    	Log.d("GL20LOG", "Loading shader program!");
	    String strV2Shader = null;
	    try {
			// On an IOException the trace is printed and the source string stays null, which is
			// then passed to GL20_Utils.LoadProgram as it is.
			strV2Shader=GL20_Utils.readTextFile(context.getAssets().open(vertexShader));
		} catch (IOException e) {
			e.printStackTrace();
		}

	    String strF2Shader = null;
	    try {
	    	strF2Shader=GL20_Utils.readTextFile(context.getAssets().open(fragmentShader));
		} catch (IOException e) {
			e.printStackTrace();
		}	
	    Log.d("GL20LOG", "VertexShader="+vertexShader);
	    Log.d("GL20LOG", "FragmentShader="+fragmentShader);
	    Log.d("GL20LOG", "ShaderProgramHandle="+"");
	    int sh = GL20_Utils.LoadProgram(strV2Shader, strF2Shader);
	    int idx=programHandles.size();
	    programHandles.add(sh);
	    loadLocationHandles(idx, sh);
    }

    //--------------------------------------------------------------------------------------------------------------------------
    // primitive draw
	//--------------------------------------------------------------------------------------------------------------------------
    
    // draw
    public void draw(float []mProjectionMatrix, int screen_width, int screen_height) {
	    // The viewport is set first, so it covers the full given size whether or not the part
	    // renders into object3DToTexture.
	    GLES20.glViewport(0, 0, screen_width, screen_height);
	    if (object3DToTexture!=null)
	    	object3DToTexture.bind();
	    
	    if (useDrawWithBuffers)
	    	drawbuffers(mProjectionMatrix);
	    else
	    	drawregular(mProjectionMatrix);
    }
    
    /**
     * Buffer-object draw path. The first call (or any call while isToLoadVBO is true) uploads the
     * geometry, and each call then sets up state, uniforms, attributes and textures before drawing
     * and cleaning up.
     */
    public void drawbuffers(float []mProjectionMatrix) {
	    // Counter-clockwise winding marks front faces; dithering is switched off for this draw.
	    GLES20.glFrontFace(GLES20.GL_CCW);
	    GLES20.glDisable(GLES20.GL_DITHER);
	     
	    if (isToLoadShaderProgram)
	    {
	    	isToLoadShaderProgram=false;
	    }
	    if (isToLoadLocationHandles)
	    {
	    	isToLoadLocationHandles=false;
	    }	    
	    if (isToLoadVBO)
	    {
	    	isToLoadVBO=false;
		    // Six names are made whether or not every buffer exists, so each slot index stays
		    // fixed. A re-upload deletes the names made before.
		    if (buffers!=null)
		    	GLES20.glDeleteBuffers(6, buffers, 0);
		    // Slot numbers are fixed whether or not a given buffer exists, so the draw code below
		    // can always bind buffers[k] for data type k.
		    buffers = new int[6];
		    GLES20.glGenBuffers(6, buffers, 0);
		    for (int i=0;i<6;i++)
		    {
		    	Log.d("GL20LOG", "Buffers"+i+"="+buffers[i]);
		    }

		    // Positions are reset to 0 before each upload because glBufferData reads from the
		    // Buffer's current position, and the create helpers can leave it at the end.
		    if (getVertexBuffer()!=null)
		    {
			    ((Buffer) getVertexBuffer()).position(0);
				// The size in bytes is capacity times 4 for float data, so the whole buffer is
				// uploaded, including any part a builder left unfilled; 12 floats upload 48 bytes.
				GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]);
			    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, getVertexBuffer().capacity()*4, getVertexBuffer(), GLES20.GL_STATIC_DRAW);		
	            Log.d("GL20LOG", "VertexCapacity="+getVertexBuffer().capacity()*4);
		    }
		    if (this.getNormalBuffer()!=null)
		    {
			    ((Buffer) getNormalBuffer()).position(0);		    
			    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]);
			    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, getNormalBuffer().capacity()*4, getNormalBuffer(), GLES20.GL_STATIC_DRAW);		    	
		    }
		    if (this.getTexCoordBuffer()!=null)
		    {
			    ((Buffer) getTexCoordBuffer()).position(0);			    
			    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]);
			    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, getTexCoordBuffer().capacity()*4, getTexCoordBuffer(), GLES20.GL_STATIC_DRAW);		  
	            Log.d("GL20LOG", "TexCapacity="+getTexCoordBuffer().capacity()*4);
		    }
		    if (this.getTBN_TangentBuffer()!=null)
		    {
			    ((Buffer) getTBN_TangentBuffer()).position(0);			    
			    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[3]);
			    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, getTBN_TangentBuffer().capacity()*4, getTBN_TangentBuffer(), GLES20.GL_STATIC_DRAW);		  
		    }
		    if (this.getColorBuffer()!=null)
		    {
			    ((Buffer) getColorBuffer()).position(0);
			    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[4]);
			    GLES20.glBufferData(GLES20.GL_ARRAY_BUFFER, getColorBuffer().capacity()*4, getColorBuffer(), GLES20.GL_STATIC_DRAW);

		        Log.d("GL20LOG", "ColorCapacity="+getColorBuffer().capacity()*4);
		    }
		    if (this.getIndiceBuffer()!=null)
		    {
			    ((Buffer) getIndiceBuffer()).position(0);
			    // Index data is shorts, so it takes 2 bytes per entry: 6 indices upload 12 bytes.
			    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, buffers[5]);
			    GLES20.glBufferData(GLES20.GL_ELEMENT_ARRAY_BUFFER, getIndiceBuffer().capacity()*2, getIndiceBuffer(), GLES20.GL_STATIC_DRAW);		    											
			    // The element buffer is unbound again, so the glDrawElements below, which runs
			    // with no element buffer bound, reads its indices from the client ShortBuffer
			    // passed to it.
			    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);				    
		    }						    
	    }	
		
		// Blend state is set on every draw, so a part drawn earlier cannot leave blending on or
		// off for this one.
		if (mUseBlend)	
		{
			GLES20.glEnable( GLES20.GL_BLEND );
			GLES20.glBlendFunc(mBlendFunctionSrc, mBlendFunctionDst );
		}else
			GLES20.glDisable( GLES20.GL_BLEND );	
		
		// Tell the OpenGL that we wish to use the shaders for this program. 
	    GLES20.glUseProgram(programHandles.get(programHandleSelect));
	    
	    // The program has to be current before setUniformValues, because glUniform* writes to the
	    // program in use.
	    partLoadTextures();	
	    setUniformValues(mProjectionMatrix);
	    
	    // Saves the block start for this program; disableVertexAttribArrays reads it later to
	    // switch off the same handles enabled here.
	    index=handlesSize*programHandleSelect;
	    
	    if (getVertexBuffer()!=null)
	    {
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[0]);		    	
			// Three floats per vertex with a 12-byte stride (3 × 4), read from offset 0 of the VBO
			// bound on the line above.
			GLES20.glVertexAttribPointer(handlesList.get(index+mPositionHandleIdx), 3, GLES20.GL_FLOAT, false, 12, 0);
	        GLES20.glEnableVertexAttribArray(handlesList.get(index+mPositionHandleIdx));    
		}
	    if (this.getNormalBuffer()!=null)
	    {
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[1]);
	        GLES20.glVertexAttribPointer(handlesList.get(index+mNormalsHandleIdx), 3, GLES20.GL_FLOAT, false, 12, 0);         
	        GLES20.glEnableVertexAttribArray(handlesList.get(index+mNormalsHandleIdx));
	    }
	    if (this.getTexCoordBuffer()!=null)
	    {
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[2]);
	        // Texture coordinates are two floats each (8-byte stride), and colours below are four
	        // floats each (16-byte stride).
	        GLES20.glVertexAttribPointer(handlesList.get(index+mTexCoordinateHandleIdx), 2, GLES20.GL_FLOAT, false, 8, 0);         
	        GLES20.glEnableVertexAttribArray(handlesList.get(index+mTexCoordinateHandleIdx));  
	    }
	    if (this.getTBN_TangentBuffer()!=null)
	    {
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[3]);
	        GLES20.glVertexAttribPointer(handlesList.get(index+mTBN_TangentsHandleIdx), 3, GLES20.GL_FLOAT, false, 12, 0);         
	        GLES20.glEnableVertexAttribArray(handlesList.get(index+mTBN_TangentsHandleIdx));
	    }	    
	    if (this.getColorBuffer()!=null)
	    {
			GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, buffers[4]);
	        GLES20.glVertexAttribPointer(handlesList.get(index+mColorHandleIdx), 4, GLES20.GL_FLOAT, false, 16, 0);         
	        GLES20.glEnableVertexAttribArray(handlesList.get(index+mColorHandleIdx));
	    }
	    bindTextures();
	    
	    // The glDrawArrays count is floats divided by 3: a 9-float position buffer gives 3
	    // vertices and one triangle.
	    if (useDrawElements)
	    	GLES20.glDrawElements(GLES20.GL_TRIANGLES, getIndiceBuffer().capacity(),GLES20.GL_UNSIGNED_SHORT, getIndiceBuffer() );
	    else
	    	GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, getVertexBuffer().capacity()/3);
	    
	    // Attributes and bindings are cleared after drawing so the next part starts from neutral
	    // GL state.
	    disableVertexAttribArrays();
	    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);	
	    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }  
    
    /**
     * Draws straight from client memory with no buffer objects.
     */
    public void drawregular(float []mProjectionMatrix) {
	    // In this path the attributes point straight at the FloatBuffers, so nothing is uploaded
	    // and the geometry can change between draws with no re-upload.
	    GLES20.glFrontFace(GLES20.GL_CCW);
	    if (isToLoadShaderProgram)
	    {
	    	isToLoadShaderProgram=false;
	    }
	    if (isToLoadLocationHandles)
	    {
	    	isToLoadLocationHandles=false;
	    }	    
		
		if (mUseBlend)	
		{
			GLES20.glEnable( GLES20.GL_BLEND );
			GLES20.glBlendFunc(mBlendFunctionSrc, mBlendFunctionDst );
		}else
			GLES20.glDisable( GLES20.GL_BLEND );		
	    
		// Tell the OpenGL that we wish to use the shaders for this program. 
	    GLES20.glUseProgram(programHandles.get(programHandleSelect));
	    // Saves the block start for this program, as drawbuffers does, for use in
	    // disableVertexAttribArrays.
	    index=handlesSize*programHandleSelect;
	    
	    if (getVertexBuffer()!=null)
	    {
	    	((Buffer) getVertexBuffer()).position(0);
			// A stride of 0 means tightly packed. With no buffer bound, GL reads from the Buffer's
			// current position, which is why the position is reset just before.
			GLES20.glVertexAttribPointer(handlesList.get(index+mPositionHandleIdx), 3, GLES20.GL_FLOAT, false, 0, getVertexBuffer() );
	        GLES20.glEnableVertexAttribArray(handlesList.get(index+mPositionHandleIdx));    
		}
	    if (this.getNormalBuffer()!=null)
	    {
	    	((Buffer) getNormalBuffer()).position(0);
	        GLES20.glVertexAttribPointer(handlesList.get(index+mNormalsHandleIdx), 3, GLES20.GL_FLOAT, false, 0, getNormalBuffer());
	        GLES20.glEnableVertexAttribArray(handlesList.get(index+mNormalsHandleIdx));
	    }
	    if (this.getTexCoordBuffer()!=null)
	    {
	    	((Buffer) getTexCoordBuffer()).position(0);
	        GLES20.glVertexAttribPointer(handlesList.get(index+mTexCoordinateHandleIdx), 2, GLES20.GL_FLOAT, false, 0, getTexCoordBuffer()); 
	    	
	        GLES20.glEnableVertexAttribArray(handlesList.get(index+mTexCoordinateHandleIdx));  
	    }
	    if (this.getTBN_TangentBuffer()!=null)
	    {
	    	((Buffer) getTBN_TangentBuffer()).position(0);
	        GLES20.glVertexAttribPointer(handlesList.get(index+mTBN_TangentsHandleIdx), 3, GLES20.GL_FLOAT, false, 0, getTBN_TangentBuffer()); 
	    	
	        GLES20.glEnableVertexAttribArray(handlesList.get(index+mTBN_TangentsHandleIdx));
	    }	    
	    if (this.getColorBuffer()!=null)
	    {
	    	((Buffer) getColorBuffer()).position(0);
	        GLES20.glVertexAttribPointer(handlesList.get(index+mColorHandleIdx), 4, GLES20.GL_FLOAT, false, 0, getColorBuffer()); 
	    	
	        GLES20.glEnableVertexAttribArray(handlesList.get(index+mColorHandleIdx));
	    }
	    
	    // Unlike drawbuffers, this path binds textures before sending uniforms, which works
	    // because glActiveTexture and glBindTexture don't depend on uniform values.
	    partLoadTextures();
	    bindTextures();
	    
	    setUniformValues(mProjectionMatrix);

	    // The index position is reset because a client-memory glDrawElements reads from the
	    // ShortBuffer's current position.
	    if (useDrawElements)
	    {
	    	((Buffer) getIndiceBuffer()).position(0);			    
	    	GLES20.glDrawElements(GLES20.GL_TRIANGLES, getIndiceBuffer().capacity(),GLES20.GL_UNSIGNED_SHORT, getIndiceBuffer() );
	    }else
	    	GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, getVertexBuffer().capacity()/3);
	    
	    disableVertexAttribArrays();
	    GLES20.glBindBuffer(GLES20.GL_ELEMENT_ARRAY_BUFFER, 0);
	    GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0);	
	    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }      

    /**
     * Switches off the attributes a draw enabled, so the next part starting from this GL state
     * does not read stale arrays.
     */
    private void disableVertexAttribArrays() {
	    // Uses the same null checks as the enabling code and the index set by the calling draw, so
	    // it disables exactly the arrays that draw enabled.
	    if (getVertexBuffer()!=null)
	    	GLES20.glDisableVertexAttribArray(handlesList.get(index+mPositionHandleIdx));    
	    if (this.getNormalBuffer()!=null)
		    GLES20.glDisableVertexAttribArray(handlesList.get(index+mNormalsHandleIdx));
	    if (this.getTexCoordBuffer()!=null)
	    	GLES20.glDisableVertexAttribArray(handlesList.get(index+mTexCoordinateHandleIdx));  
	    if (this.getTBN_TangentBuffer()!=null)
	    	GLES20.glDisableVertexAttribArray(handlesList.get(index+mTBN_TangentsHandleIdx));
	    if (this.getColorBuffer()!=null)
	    	GLES20.glDisableVertexAttribArray(handlesList.get(index+mColorHandleIdx));
    }
    //--------------------------------------------------------------------------------------------------------------------------
    // setters
    //--------------------------------------------------------------------------------------------------------------------------    
	public float[] materialAmbientColor={0.0f, 0.0f, 0.0f, 1.0f};
	/**
	 * Default material: black opaque ambient, and white opaque diffuse and specular. The arrays
	 * are public and sent each draw.
	 */
	public float[] materialDiffuseColor={1.0f, 1.0f, 1.0f, 1.0f};
	public float[] materialSpecularColor={1.0f, 1.0f, 1.0f, 1.0f};
	
    /**
     * Writes into the existing array rather than replacing it, so references returned by
     * getAmbientColor stay current.
     */
    public void setAmbientColor(float r, float g, float b, float a)
    {
    	materialAmbientColor[0]=r;
    	materialAmbientColor[1]=g;
    	materialAmbientColor[2]=b;
    	materialAmbientColor[3]=a;
	}
	public float[] getAmbientColor() {
		return materialAmbientColor;
	}
    public void setDiffuseColor(float r, float g, float b, float a)
	{
    	materialDiffuseColor[0]=r;
    	materialDiffuseColor[1]=g;
    	materialDiffuseColor[2]=b;
    	materialDiffuseColor[3]=a;
	}
	public float[] getDiffuseColor() {
		return materialDiffuseColor;
	}
    public void setSpecularColor(float r, float g, float b, float a)
	{
    	materialSpecularColor[0]=r;
    	materialSpecularColor[1]=g;
    	materialSpecularColor[2]=b;
    	materialSpecularColor[3]=a;
	}
	public float[] getSpecularColor() {
		return materialSpecularColor;
	}
	/**
	 * Sent as the float u_MatShine on every draw.
	 */
	public float materialShine=50.0f;
	
	private float materialAlpha=1.0f;
	public float getAlpha()
	{
		return materialAlpha;
	}
	public void setAlpha(float alpha)
	{
		materialAlpha=alpha;
	}
    public float getShine() {
		return materialShine;
	}
    public void setShine(float shine) {
    	materialShine=shine;
	}	        
    // textures
    private int textureAID=-1;
    /**
     * An ID of -1 means no GL texture is held, and bindTextures skips that slot. A load flag set
     * to true makes the next loadTextures load the slot from its file name.
     */
    private String textureAFileName=null;
    private boolean isToLoadTextureA=false;
    private int textureBID=-1;
    private String textureBFileName=null;
    private boolean isToLoadTextureB=false;
    private int textureCID=-1;
    private String textureCFileName=null;
    private boolean isToLoadTextureC=false;
        
    /**
     * Drops the current ID to -1 and arms loading, so the new file is loaded at the next draw; the
     * texture that was loaded before is not deleted here.
     */
    public void setTextureAFileName(String fileName)
    {
    	textureAFileName=fileName;
    	textureAID=-1;
        isToLoadTextureA=true;  
        Log.d("GL20LOG","setTextureAFileName "+fileName);
    }
    public void setTextureBFileName(String fileName)
    {
    	textureBFileName=fileName;
    	textureBID=-1;
        isToLoadTextureB=true;    
        Log.d("GL20LOG","setTextureBFileName "+fileName);
    }
    public void setTextureCFileName(String fileName)
    {
    	textureCFileName=fileName;
    	textureCID=-1;
        isToLoadTextureC=true;    
        Log.d("GL20LOG","setTextureCFileName "+fileName);
    }
    public String getTextureAFileName() {
		return textureAFileName;
	}
    public String getTextureBFileName() {
    	return textureBFileName;
	}    
    public String getTextureCFileName() {
    	return textureCFileName;
	}    
	public boolean isToLoadTextureA() {
		return isToLoadTextureA;
	}
	public boolean isToLoadTextureB() {
		return isToLoadTextureB;
	}
	public boolean isToLoadTextureC() {
		return isToLoadTextureC;
	}
    /**
     * Setting a flag true on its own makes loadTextures reload from whatever file name is stored,
     * even null.
     */
    public void setIsToLoadTextureA(boolean b) 
    {
    	isToLoadTextureA = b;
	}
    public void setIsToLoadTextureB(boolean b) 
    {
    	isToLoadTextureB = b;
	}  
    public void setIsToLoadTextureC(boolean b) 
    {
    	isToLoadTextureC = b;
	} 
    
    /**
     * Stores a GL texture name and clears the load flag, so a texture made elsewhere can be
     * attached without loadTextures replacing it.
     */
    public void setTextureAID(int id)
    {
    	textureAID=id;
    	isToLoadTextureA=false;
    }
    public void setTextureBID(int id)
    {
    	textureBID=id;
    	isToLoadTextureB=false;
    }
    public void setTextureCID(int id)
    {
    	textureCID=id;
    	isToLoadTextureC=false;
    }
    
    public int getTextureAID()
    {
    	return textureAID;
    }
    public int getTextureBID()
    {
    	return textureBID;
    }
    public int getTextureCID()
    {
    	return textureCID;
    }
    // Calculate Boundaries
	public float xL=0.0f;
	/**
	 * Axis-aligned bounds of the position data, filled by calcBoundary and left at 0 until it
	 * runs.
	 */
	public float xH=0.0f;
	public float yL=0.0f;
	public float yH=0.0f;
	public float zL=0.0f;
	public float zH=0.0f;
	/**
	 * Walks the position buffer three floats at a time using absolute get, so the buffer's
	 * position is left unchanged. For vertices (0,0,0) and (1,2,-1) it sets xL=0, xH=1, yL=0,
	 * yH=2, zL=-1, zH=0. An empty buffer leaves the bounds untouched, and a null vertexBuffer
	 * throws a NullPointerException.
	 */
	public void calcBoundary() {
		for (i = 0; i < vertexBuffer.capacity(); i += 3) {
			xx = getVertexBuffer().get(i + 0);
			yy = getVertexBuffer().get(i + 1);
			zz = getVertexBuffer().get(i + 2);
			// The first vertex sets both bounds on every axis, so later comparisons start from
			// real data instead of from the earlier field values.
			if (i == 0) {
				xH = xL = xx;
				yH = yL = yy;
				zH = zL = zz;
			}
			// An else-if is enough, because once low and high are set a value can't be below the
			// low and above the high at the same time.
			if (xx < xL)
				xL = xx;
			else if (xx > xH)
				xH = xx;
			if (yy < yL)
				yL = yy;
			else if (yy > yH)
				yH = yy;
			if (zz < zL)
				zL = zz;
			else if (zz > zH)
				zH = zz;
		}
	}
	/**
	 * Scratch fields shared by calcBoundary's loop, so calls from two threads at once would
	 * interfere.
	 */
	float xx;
	float yy;
	float zz;
	int i = 0;
    //--------------------------------------------------------------------------------------------------------------------------
    // Geometry
    //--------------------------------------------------------------------------------------------------------------------------
	public FloatBuffer vertexBuffer=null;
	/**
	 * Direct buffers in native byte order, as both draw paths need; any of them may be null, and
	 * the draws skip null attributes, except that positions are needed for glDrawArrays.
	 */
	public ShortBuffer indiceBuffer=null;
	public FloatBuffer texCoordBuffer=null;
	public FloatBuffer normalBuffer=null;
	public FloatBuffer colorBuffer=null;
	
	/**
	 * Three floats per vertex, filled only by the generateTBN methods and uploaded to buffer slot
	 * 3.
	 */
	private FloatBuffer TBN_tangentBuffer=null;

    /**
     * Source of the random per-cell colours in createQuadGrid.
     */
    Random rnd = new Random();
    /**
     * Builds a unit square in the z=0 plane, with corners (0,0), (0,1), (1,1) and (1,0), as two
     * indexed triangles with texture coordinates. It leaves every buffer positioned at its end,
     * and both draw paths reset positions before reading.
     */
    public void createZeroAlignQuad()
    {
		allocateIndiceBuffer(6);
		allocateVertexBuffer(12);
		allocateTexCoordBuffer(8);	
	    ((Buffer) getVertexBuffer()).position(0);
	    ((Buffer) getTexCoordBuffer()).position(0);
	    ((Buffer) getIndiceBuffer()).position(0);
	    
		// 0
	    getVertexBuffer().put((float)0);
	    getVertexBuffer().put((float)0);
	    getVertexBuffer().put((float)0.0);
	    
		// The v coordinate runs opposite to y: the vertex at y=0 gets v=1, and the vertex at y=1
		// gets v=0.
		getTexCoordBuffer().put(0.0f);		
		getTexCoordBuffer().put(1.0f);
		
		// 1
		getVertexBuffer().put((float)0);
	    getVertexBuffer().put((float)1);
	    getVertexBuffer().put((float)0.0);

	    getTexCoordBuffer().put(0.0f);		
		getTexCoordBuffer().put(0.0f);
		
		// 2
		getVertexBuffer().put((float)1.0f);
	    getVertexBuffer().put((float)1);
	    getVertexBuffer().put((float)0.0);

	    getTexCoordBuffer().put(1.0f);		
		getTexCoordBuffer().put(0.0f);

	    
		// 3
		getVertexBuffer().put((float)1);
	    getVertexBuffer().put((float)0);
	    getVertexBuffer().put((float)0.0);	
	    
		getTexCoordBuffer().put(1.0f);		
		getTexCoordBuffer().put(1.0f);
	    
		// 0, 1, 2, 0, 2, 3
		getIndiceBuffer().put((short)0);
		getIndiceBuffer().put((short)1);
		getIndiceBuffer().put((short)2);
		
		getIndiceBuffer().put((short)0);
		getIndiceBuffer().put((short)2);
		getIndiceBuffer().put((short)3);      			
    }
    /**
     * Scratch values holding the current cell's random colour so that all four of its corners
     * share it.
     */
    float tmpa=0, tmpb=0, tmpc=0;
    /**
     * Builds a horizontalCnt × verticalCnt grid of separate quads in the z=0 plane, with four
     * unshared corners, six indices and one random opaque colour per cell. No texture coordinates
     * are made. The local xL, yL, xH and yH shadow the boundary fields, so those fields are not
     * changed.
     */
    public void createQuadGrid(int horizontalCnt, int verticalCnt, int width, int height)
    {
    	// The allocations fit exactly: a 3×2 grid has 6 cells and needs 36 indices, 72 position
    	// floats (4 corners × 3) and 96 colour floats (4 × 4).
    	int num_vertices=horizontalCnt*verticalCnt;    	
		allocateIndiceBuffer(num_vertices*6);
		allocateVertexBuffer(num_vertices*12);		
		allocateColorBuffer(num_vertices*16);		
	    
	    // The cell size uses integer division: width 10 with 3 columns gives 3-unit cells, so the
	    // grid covers 9 units. A count of 0 throws an ArithmeticException.
	    float xL=0,xH=xL+(width/horizontalCnt),xadd=width/horizontalCnt;
	    float yL=0,yH=yL+(height/verticalCnt),yadd=height/verticalCnt;
	    int cnt=0;
	    for (int i=0;i<verticalCnt;i++)
	    {	    	
		    for (int j=0;j<horizontalCnt;j++)
		    {
		    
			// 0
		    getVertexBuffer().put((float)xL);
		    getVertexBuffer().put((float)yL);
		    getVertexBuffer().put((float)0.0);
		    
		    // 1
			getVertexBuffer().put((float)xL);
		    getVertexBuffer().put((float)yH);
		    getVertexBuffer().put((float)0.0);
	
			// 2
			getVertexBuffer().put((float)xH);
		    getVertexBuffer().put((float)yH);
		    getVertexBuffer().put((float)0.0);
	
			// 3
			getVertexBuffer().put((float)xH);
		    getVertexBuffer().put((float)yL);
		    getVertexBuffer().put((float)0.0);	
			
		    // 0, 1, 2, 0, 2, 3
		    getIndiceBuffer().put((short)(cnt+0));
			getIndiceBuffer().put((short)(cnt+1));
			getIndiceBuffer().put((short)(cnt+2));
			
			getIndiceBuffer().put((short)(cnt+0));
			getIndiceBuffer().put((short)(cnt+2));
			getIndiceBuffer().put((short)(cnt+3));
			
			// Each cell adds four vertices. The short casts keep the unsigned bit pattern that
			// GL_UNSIGNED_SHORT reads, so indices stay correct while 4 × cells is at most 65536.
			cnt+=4;						
				// One random RGB value per cell, with alpha 1, is written to all four corners, so
				// every cell draws as a flat colour.
				tmpa=rnd.nextFloat();
				tmpb=rnd.nextFloat();
				tmpc=rnd.nextFloat();
				getColorBuffer().put(tmpa);	
				getColorBuffer().put(tmpb);	
				getColorBuffer().put(tmpc);	
				getColorBuffer().put(1.0f);	
				
			
				getColorBuffer().put(tmpa);	
				getColorBuffer().put(tmpb);	
				getColorBuffer().put(tmpc);	
				getColorBuffer().put(1.0f);	
				
				getColorBuffer().put(tmpa);	
				getColorBuffer().put(tmpb);	
				getColorBuffer().put(tmpc);	
				getColorBuffer().put(1.0f);
				
				getColorBuffer().put(tmpa);	
				getColorBuffer().put(tmpb);	
				getColorBuffer().put(tmpc);	
				getColorBuffer().put(1.0f);	
							
			xL+=xadd;
			xH+=xadd;
		    }
		    // Returns to the left edge and moves up one row after each row of cells.
		    xL=0;
		    xH=xadd;
		    yL+=yadd;
		    yH+=yadd;
	    }
    }
    
    /**
     * Copies the Vector into a new native-order direct ShortBuffer at 2 bytes per index and
     * rewinds it. An empty Vector gives an empty buffer, and a null element throws a
     * NullPointerException during unboxing.
     */
    public void createIndiceBuffer(Vector<Short> indices)
    {
		indiceBuffer=ByteBuffer.allocateDirect(indices.size()*2).order(ByteOrder.nativeOrder()).asShortBuffer();
		indiceBuffer.put(toPrimitiveArrayS(indices));		
		((Buffer) indiceBuffer).position(0);
    }
	/**
	 * A null or empty Vector leaves the current vertexBuffer unchanged instead of clearing it; the
	 * normal, texcoord and colour builders below behave the same way.
	 */
	public void createVertexBuffer(Vector<Float> vertices)
	{
		if(vertices!=null)
		{
			if (vertices.size()>0)
			{
			    // Four bytes per float, in native byte order, so GL reads the values correctly
			    // from the direct buffer.
			    ByteBuffer vvBuf=ByteBuffer.allocateDirect(vertices.size() * 4);
			    vvBuf.order(ByteOrder.nativeOrder());
			    vertexBuffer=vvBuf.asFloatBuffer();
			    vertexBuffer.put(toPrimitiveArrayF(vertices));
			    ((Buffer) vertexBuffer).position(0);
			}
		}
	}
    public void createNormalBuffer(Vector<Float> normals) {
		if(normals!=null)
		{
			if (normals.size()>0)
			{
			    ByteBuffer nBuf=ByteBuffer.allocateDirect(normals.size() * 4);
			    nBuf.order(ByteOrder.nativeOrder());
			    normalBuffer=nBuf.asFloatBuffer();
			    normalBuffer.put(toPrimitiveArrayF(normals));
			    ((Buffer) normalBuffer).position(0);
			}
		}
	   
	}
    public void createTexCoordBuffer(Vector<Float> texCoords) {
	    	if (texCoords!=null)
	    		if (texCoords.size()>0)
				{
				    ByteBuffer nBuf=ByteBuffer.allocateDirect(texCoords.size() * 4);
				    nBuf.order(ByteOrder.nativeOrder());
				    texCoordBuffer=nBuf.asFloatBuffer();
				    texCoordBuffer.put(toPrimitiveArrayF(texCoords));
				    ((Buffer) texCoordBuffer).position(0);
				}		    
	}
    public void createColorBuffer(Vector<Float> colorValues) {
    	if (colorValues!=null)
    		if (colorValues.size()>0)
			{
			    ByteBuffer nBuf=ByteBuffer.allocateDirect(colorValues.size() * 4);
			    nBuf.order(ByteOrder.nativeOrder());
			    colorBuffer=nBuf.asFloatBuffer();
			    colorBuffer.put(toPrimitiveArrayF(colorValues));
			    ((Buffer) colorBuffer).position(0);
			}		    
}  
    /**
     * The size is a count of shorts (2 bytes each); the float allocators below use 4 bytes per
     * element. The new buffers start at position 0 and are filled with zeros.
     */
    public void allocateIndiceBuffer(int size)
    {
	    ByteBuffer fBuf=ByteBuffer.allocateDirect(size * 2);
	    fBuf.order(ByteOrder.nativeOrder());
	    indiceBuffer=fBuf.asShortBuffer();
    }    
	public void allocateVertexBuffer(int size)
	{
	    ByteBuffer vvBuf=ByteBuffer.allocateDirect(size * 4);
	    vvBuf.order(ByteOrder.nativeOrder());
	    vertexBuffer=vvBuf.asFloatBuffer();
	}
    public void allocateTexCoordBuffer(int size) {
			    texCoordBuffer = ByteBuffer.allocateDirect(size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}
    public void allocateNormalBuffer(int size) {
			    ByteBuffer nBuf=ByteBuffer.allocateDirect(size * 4);
			    nBuf.order(ByteOrder.nativeOrder());
			    normalBuffer=nBuf.asFloatBuffer();
	}
    public void allocateColorBuffer(int size) {
	    ByteBuffer nBuf=ByteBuffer.allocateDirect(size * 4);
	    nBuf.order(ByteOrder.nativeOrder());
	    colorBuffer=nBuf.asFloatBuffer();
}
	/**
	 * Each putArrayIn method writes from index 0 and rewinds afterwards so GL reads from the
	 * start. An array longer than the buffer's capacity throws a BufferOverflowException.
	 */
	public void putArrayInIndiceBuffer(short []indiceArray)
	{
	    ((Buffer) indiceBuffer).position(0);
		indiceBuffer.put(indiceArray);		
	    ((Buffer) indiceBuffer).position(0);
	}
	public void putArrayInVertexBuffer(float []vertexArray)
	{
	    ((Buffer) vertexBuffer).position(0);
		vertexBuffer.put(vertexArray);
	    ((Buffer) vertexBuffer).position(0);
	}
	public void putArrayInNormalBuffer(float []normalArray)
	{
		((Buffer) normalBuffer).position(0);
		normalBuffer.put(normalArray);
		((Buffer) normalBuffer).position(0);
	}
	public void putArrayInTexCoordBuffer(float []texCoordArray)
	{
		((Buffer) texCoordBuffer).position(0);
		texCoordBuffer.put(texCoordArray);
		((Buffer) texCoordBuffer).position(0);
	}
	public void putArrayInColorBuffer(float []colorArray)
	{
		((Buffer) colorBuffer).position(0);
		colorBuffer.put(colorArray);
		((Buffer) colorBuffer).position(0);
	}
	//--------------------------------------------------------------------------------------------------------------------------
	public ShortBuffer getIndiceBuffer() {
		return indiceBuffer;
	}
	public FloatBuffer getVertexBuffer() {
		return vertexBuffer;
	}
	public FloatBuffer getNormalBuffer() {
		return normalBuffer;
	}
	public FloatBuffer getTexCoordBuffer() {
		return texCoordBuffer;
	}    
	public FloatBuffer getColorBuffer() {
		return colorBuffer;
	}
	public FloatBuffer getTBN_TangentBuffer() {
		return TBN_tangentBuffer;
	}

	public void setIndiceBuffer(ShortBuffer indiceBuffer) {
		this.indiceBuffer = indiceBuffer;
	}
	public void setVertexBuffer(FloatBuffer vertexBuffer) {
		this.vertexBuffer = vertexBuffer;
	}
	
	public void setNormalBuffer(FloatBuffer normalBuffer) {
		this.normalBuffer = normalBuffer;
	}
	public void setTexCoordBuffer(FloatBuffer texCoordBuffer) {
		this.texCoordBuffer = texCoordBuffer;
	}
	    
	public void setColorBuffer(FloatBuffer colorBuffer) {
		this.colorBuffer = colorBuffer;
	}
	
	/**
	 * Returns the capacity, not how many indices were written; this is the same count the
	 * glDrawElements calls use.
	 */
	public int getIndiceCount()
	{
		return indiceBuffer.capacity();
	}
    /**
     * Unboxes each element; a null element throws a NullPointerException.
     */
    private static short[] toPrimitiveArrayS(Vector<Short> vector) {
        
        short[] s = new short[vector.size()];
        for (int i = 0; i < vector.size(); i++)
        	s[i] = vector.get(i).shortValue();

        return s;
    }    
    private static float[] toPrimitiveArrayF(Vector<Float> vector) {
        float[] s = new float[vector.size()];
        for (int i = 0; i < vector.size(); i++)
        	s[i] = vector.get(i).floatValue();

        return s;
    }   
    /**
     * Gives each vertex a tangent from TBN_Util.GenerateTBN11 for each triangle. It needs the
     * index, position and texcoord buffers. A vertex shared by several triangles ends up with the
     * value from the last triangle in index order that uses it, because each write replaces the
     * earlier one.
     */
    public void generateTBN()
    {
    	Log.d("GL20LOG", "generateT");
    	Vector3f vv0 = new Vector3f();
        Vector3f vv1 = new Vector3f();
        Vector3f vv2 = new Vector3f();
        Vector2f tv0 = new Vector2f();
        Vector2f tv1 = new Vector2f();
        Vector2f tv2 = new Vector2f();
        
    	Log.d("GL20LOG", "vercapacity = "+Integer.toString(vertexBuffer.capacity()));
    	Log.d("GL20LOG", "texcapacity = "+Integer.toString(texCoordBuffer.capacity()));
    	
    	// One tangent (3 floats) per vertex, so the tangent buffer matches the position buffer
    	// float for float.
    	ByteBuffer buf = ByteBuffer.allocateDirect(vertexBuffer.capacity() * 4);
		buf.order(ByteOrder.nativeOrder());
		TBN_tangentBuffer = buf.asFloatBuffer();
		((Buffer) TBN_tangentBuffer).position(0);
    	Log.d("GL20LOG", "tancapacity = "+Integer.toString(TBN_tangentBuffer.capacity()));
		int index0=0;
		((Buffer) indiceBuffer).position(0);
		// Walks every index entry in steps of 3, one triangle each.
		for (int j=0;j<indiceBuffer.capacity();j+=3)
		{
			// An index i selects floats 3i to 3i+2 of the positions and 2i to 2i+1 of the texture
			// coordinates; index 5, for example, reads positions 15 to 17 and texcoords 10 to 11.
			index0=indiceBuffer.get(j+0); 
			vv0.x=vertexBuffer.get(index0*3+0);
			vv0.y=vertexBuffer.get(index0*3+1);
			vv0.z=vertexBuffer.get(index0*3+2);
			tv0.x=texCoordBuffer.get(index0*2+0);
			tv0.y=texCoordBuffer.get(index0*2+1);			
			
			index0=indiceBuffer.get(j+1); 
			vv1.x=vertexBuffer.get(index0*3+0);
			vv1.y=vertexBuffer.get(index0*3+1);
			vv1.z=vertexBuffer.get(index0*3+2);
			tv1.x=texCoordBuffer.get(index0*2+0);
			tv1.y=texCoordBuffer.get(index0*2+1);			
			
			index0=indiceBuffer.get(j+2); 
			vv2.x=vertexBuffer.get(index0*3+0);
			vv2.y=vertexBuffer.get(index0*3+1);
			vv2.z=vertexBuffer.get(index0*3+2);
			tv2.x=texCoordBuffer.get(index0*2+0);
			tv2.y=texCoordBuffer.get(index0*2+1);			
			
			TBN_vectors tbn_vectors = TBN_Util.GenerateTBN11(vv0, vv1, vv2, tv0, tv1, tv2);
	    	
			// Absolute puts at index × 3 write this triangle's InvTangent to each of its three
			// vertices.
			index0=indiceBuffer.get(j+0)*3;
			TBN_tangentBuffer.put(index0+0,tbn_vectors.InvTangent.x);
			TBN_tangentBuffer.put(index0+1,tbn_vectors.InvTangent.y);
			TBN_tangentBuffer.put(index0+2,tbn_vectors.InvTangent.z);
			index0=indiceBuffer.get(j+1)*3;
			TBN_tangentBuffer.put(index0+0,tbn_vectors.InvTangent.x);
			TBN_tangentBuffer.put(index0+1,tbn_vectors.InvTangent.y);
			TBN_tangentBuffer.put(index0+2,tbn_vectors.InvTangent.z);
			index0=indiceBuffer.get(j+2)*3;
			TBN_tangentBuffer.put(index0+0,tbn_vectors.InvTangent.x);
			TBN_tangentBuffer.put(index0+1,tbn_vectors.InvTangent.y);
			TBN_tangentBuffer.put(index0+2,tbn_vectors.InvTangent.z);
		}
    }

    /**
     * Adds up GenerateTBN5's InvTangent from every triangle touching a vertex, so a vertex shared
     * by two triangles gets the sum of both. The sums are written without normalizing. Binormals
     * are summed too, but only the tangents reach TBN_tangentBuffer.
     */
    public void generateTBN2()
    {
    	Log.d("GL20LOG2", "Generating TBN");
    	
    	// The size comes from the index count: 3 floats per index. That is at least as large as 3
    	// floats per vertex whenever each vertex is indexed at least once.
    	ByteBuffer buf = ByteBuffer.allocateDirect(indiceBuffer.capacity() * 4 * 3);
		buf.order(ByteOrder.nativeOrder());
		TBN_tangentBuffer = buf.asFloatBuffer();
		((Buffer) TBN_tangentBuffer).position(0);
    	
        float[] tangents = new float[indiceBuffer.capacity()*3];
        float[] binormals = new float[indiceBuffer.capacity()*3];
        for (int i = 0; i < tangents.length; i++) {
            tangents[i] = 0.0F;
            binormals[i] = 0.0F;
        }
        
        Vector3f vv0 = new Vector3f();
        Vector3f vv1 = new Vector3f();
        Vector3f vv2 = new Vector3f();
        Vector2f tv0 = new Vector2f();
        Vector2f tv1 = new Vector2f();
        Vector2f tv2 = new Vector2f();
        Vector3f vn0 = new Vector3f();
        int index=0;
		// Each pass handles one triangle and reads all of its data by absolute index, so buffer
		// positions don't affect the result.
		for (int i=0;i<indiceBuffer.capacity();i+=3) 
		{
			// vertices
			index=indiceBuffer.get(i+0)*3;
			vv0.x=vertexBuffer.get(index+0);
			vv0.y=vertexBuffer.get(index+1);
			vv0.z=vertexBuffer.get(index+2);

			index=indiceBuffer.get(i+1)*3;
			vv1.x=vertexBuffer.get(index+0);
			vv1.y=vertexBuffer.get(index+1);
			vv1.z=vertexBuffer.get(index+2);

			index=indiceBuffer.get(i+2)*3;
			vv2.x=vertexBuffer.get(index+0);
			vv2.y=vertexBuffer.get(index+1);
			vv2.z=vertexBuffer.get(index+2);
			
			// texcoords
			index=indiceBuffer.get(i+0)*2;
			tv0.x=texCoordBuffer.get(index+0);
			tv0.y=texCoordBuffer.get(index+1);

			index=indiceBuffer.get(i+1)*2;
			tv1.x=texCoordBuffer.get(index+0);
			tv1.y=texCoordBuffer.get(index+1);

			index=indiceBuffer.get(i+2)*2;
			tv2.x=texCoordBuffer.get(index+0);
			tv2.y=texCoordBuffer.get(index+1);
			
			// normal
			index=indiceBuffer.get(i+0)*3;
			vn0.x=normalBuffer.get(index+0);
			vn0.y=normalBuffer.get(index+1);
			vn0.z=normalBuffer.get(index+2);

			// Only InvTangent and InvBinormal from the result are used here.
			TBN_vectors tbn_vectors = TBN_Util.GenerateTBN5(vv0, vv1,vv2, tv0, tv1, tv2);
			
			// The sums are keyed by vertex index × 3, so index 4 adds into tangents[12..14].
			index=indiceBuffer.get(i+0)*3;
			tangents[index+0] += tbn_vectors.InvTangent.x;
			tangents[index+1] += tbn_vectors.InvTangent.y;
			tangents[index+2] += tbn_vectors.InvTangent.z;

			index=indiceBuffer.get(i+1)*3;
			tangents[index+0] += tbn_vectors.InvTangent.x;
			tangents[index+1] += tbn_vectors.InvTangent.y;
			tangents[index+2] += tbn_vectors.InvTangent.z;

			index=indiceBuffer.get(i+2)*3;
			tangents[index+0] += tbn_vectors.InvTangent.x;
			tangents[index+1] += tbn_vectors.InvTangent.y;
			tangents[index+2] += tbn_vectors.InvTangent.z;

			//--------------------------------------------------------------------------------
			
			index=indiceBuffer.get(i+0)*3;
			binormals[index+0] += tbn_vectors.InvBinormal.x;
			binormals[index+1] += tbn_vectors.InvBinormal.y;
			binormals[index+2] += tbn_vectors.InvBinormal.z;

			index=indiceBuffer.get(i+1)*3;
			binormals[index+0] += tbn_vectors.InvBinormal.x;
			binormals[index+1] += tbn_vectors.InvBinormal.y;
			binormals[index+2] += tbn_vectors.InvBinormal.z;

			index=indiceBuffer.get(i+2)*3;
			binormals[index+0] += tbn_vectors.InvBinormal.x;
			binormals[index+1] += tbn_vectors.InvBinormal.y;
			binormals[index+2] += tbn_vectors.InvBinormal.z;
			Log.d("GL20LOG2", Float.toString(tbn_vectors.InvTangent.x)+","+Float.toString(tbn_vectors.InvTangent.y)+","+Float.toString(tbn_vectors.InvTangent.z));
		}
		((Buffer) TBN_tangentBuffer).position(0);
		// The whole array is copied from position 0, leaving the buffer's position at its end.
		TBN_tangentBuffer.put(tangents);
    }
    
    /**
     * Computes tangents in two passes. The first adds each triangle's texture-space s and t
     * directions into every vertex it uses. The second removes, per vertex, the part of the summed
     * s direction that lies along the vertex normal. It needs the index, position, texcoord and
     * normal buffers, and the normal buffer must be at least as long as the position buffer.
     */
    public void generateTBN7()
    {
    	Log.d("GL20LOG2", "Generating TBN");
    	
    	ByteBuffer buf = ByteBuffer.allocateDirect(indiceBuffer.capacity() * 4 * 3);
		buf.order(ByteOrder.nativeOrder());
		TBN_tangentBuffer = buf.asFloatBuffer();
		((Buffer) TBN_tangentBuffer).position(0);
    	
        float[] tangents = new float[indiceBuffer.capacity()*3];
        float[] binormals = new float[indiceBuffer.capacity()*3];
        for (int i = 0; i < tangents.length; i++) {
            tangents[i] = 0.0F;
            binormals[i] = 0.0F;
        }
        
        Vector3f vv0 = new Vector3f();
        Vector3f vv1 = new Vector3f();
        Vector3f vv2 = new Vector3f();
        Vector2f tv0 = new Vector2f();
        Vector2f tv1 = new Vector2f();
        Vector2f tv2 = new Vector2f();
        int index=0;
		// Per-vertex sums of the s direction (tan1) and t direction (tan2), laid out 3 floats per
		// vertex index.
		float[] tan1 = new float[indiceBuffer.capacity()*3];
		float[] tan2 = new float[indiceBuffer.capacity()*3];
		for (int j=0;j<indiceBuffer.capacity();j+=3) 
                   {

                        // vertices
                        index=indiceBuffer.get(j+0)*3;
                        vv0.x=vertexBuffer.get(index+0);
                        vv0.y=vertexBuffer.get(index+1);
                        vv0.z=vertexBuffer.get(index+2);

                        index=indiceBuffer.get(j+1)*3;
                        vv1.x=vertexBuffer.get(index+0);
                        vv1.y=vertexBuffer.get(index+1);
                        vv1.z=vertexBuffer.get(index+2);

                        index=indiceBuffer.get(j+2)*3;
                        vv2.x=vertexBuffer.get(index+0);
                        vv2.y=vertexBuffer.get(index+1);
                        vv2.z=vertexBuffer.get(index+2);

                        // texcoords
                        index=indiceBuffer.get(j+0)*2;
                        tv0.x=texCoordBuffer.get(index+0);
                        tv0.y=texCoordBuffer.get(index+1);

                        index=indiceBuffer.get(j+1)*2;
                        tv1.x=texCoordBuffer.get(index+0);
                        tv1.y=texCoordBuffer.get(index+1);

                        index=indiceBuffer.get(j+2)*2;
                        tv2.x=texCoordBuffer.get(index+0);
                        tv2.y=texCoordBuffer.get(index+1);


                        // Edge vectors from vertex 0 to vertices 1 and 2, with the matching
                        // texture-coordinate differences below.
                        float x1 = vv1.x - vv0.x;
                        float x2 = vv2.x - vv0.x;
                        float y1 = vv1.y - vv0.y;
                        float y2 = vv2.y - vv0.y;
                        float z1 = vv1.z - vv0.z;
                        float z2 = vv2.z - vv0.z;

                        float s1 = tv1.x - tv0.x;
                        float s2 = tv2.x - tv0.x;
                        float t1 = tv1.y - tv0.y;
                        float t2 = tv2.y - tv0.y;

                        // r is one over the texture-space determinant. For positions (0,0,0),
                        // (1,0,0), (0,1,0) with UVs (0,0), (1,0), (0,1), r is 1, sdir is (1,0,0)
                        // and tdir is (0,1,0). When the UV determinant is 0, r is Infinity and the
                        // sums become infinite or NaN.
                        float r = 1.0F / (s1 * t2 - s2 * t1);
                        Vector3f sdir = new Vector3f((t2 * x1 - t1 * x2) * r, (t2 * y1 - t1 * y2) * r, (t2 * z1 - t1 * z2) * r);
                        Vector3f tdir = new Vector3f((s1 * x2 - s2 * x1) * r, (s1 * y2 - s2 * y1) * r, (s1 * z2 - s2 * z1) * r);

                        // Each triangle's directions are added to all three of its vertices, so
                        // shared vertices collect the sum over their triangles.
                        index=indiceBuffer.get(j+0)*3;
                        tan1[index + 0] += sdir.x;
                        tan1[index + 1] += sdir.y;
                        tan1[index + 2] += sdir.z;
                        index=indiceBuffer.get(j+1)*3;
                        tan1[index + 0] += sdir.x;
                        tan1[index + 1] += sdir.y;
                        tan1[index + 2] += sdir.z;
                        index=indiceBuffer.get(j+2)*3;
                        tan1[index + 0] += sdir.x;
                        tan1[index + 1] += sdir.y;
                        tan1[index + 2] += sdir.z;

                        index=indiceBuffer.get(j+0)*3;
                        tan2[index + 0] += tdir.x;
                        tan2[index + 1] += tdir.y;
                        tan2[index + 2] += tdir.z;
                        index=indiceBuffer.get(j+1)*3;
                        tan2[index + 0] += tdir.x;
                        tan2[index + 1] += tdir.y;
                        tan2[index + 2] += tdir.z;
                        index=indiceBuffer.get(j+2)*3;
                        tan2[index + 0] += tdir.x;
                        tan2[index + 1] += tdir.y;
                        tan2[index + 2] += tdir.z;
                   }
		
		Vector3f t = new Vector3f();
		Vector3f n = new Vector3f();
		
                   // Here a steps over float offsets three at a time, so it indexes normals, tan1
                   // and tangents for the same vertex.
                   for (int a=0; a<vertexBuffer.capacity(); a+=3)
                   {
                   n.x=normalBuffer.get(a+0);
                   n.y=normalBuffer.get(a+1);
                   n.z=normalBuffer.get(a+2);
                   t.x=tan1[a + 0];
                   t.y=tan1[a + 1];
                   t.z=tan1[a + 2];

                   // t - n*dot(n,t), in place on n and t
                   float dot=n.dot(t);
                   // mul and sub are the same objects as n and t, so both change in place; each
                   // pass reloads n and t from the buffers, so those changes don't carry into the
                   // next vertex.
                   Vector3f mul=n;
                   mul.mult(new Vector3f(dot, dot, dot));
                   Vector3f sub=t;
                   sub.sub(mul);

                   tangents[a + 0] = sub.x;
                   tangents[a + 1] = sub.y;
                   tangents[a + 2] = sub.z;
                   }
                   
                ((Buffer) TBN_tangentBuffer).position(0);
                // The tangents are written without normalization, starting at position 0; entries
                // past the last vertex stay zero.
                TBN_tangentBuffer.put(tangents);
		
    	
    }
    
}
